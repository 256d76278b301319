/*
 * Paged list of product entries with the same fields as GoodsDetailsData.SpuDetailBean. They are
 * declared as separate nested classes, so one cannot be assigned to the other, and a field change
 * has to be made in both.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class GoodsListData {

    public PageDataBean pageData;

    public static class PageDataBean {
        public boolean haveNext;
        public List<DataBean> data;


        public static class DataBean {

            public String noneExpressArea;

            public double exchangePrice;
            public double marketPrice;
            public String postageType;

            public String productName;
            public int stock;
            public int exchangeIntegrals;
            /**
             * postageAmount, postageDesc and productBrand are typed Object, so check the runtime
             * type before reading them as numbers or text.
             */
            public Object postageAmount;

            public boolean statusDel;
            public String productPic;
            public boolean published;
            public String desc;
            public int supplierId;
            public String spuCode;
            public double costPrice;
            public double price;
            public int categoryId;
            public Object postageDesc;
            public Object productBrand;
            public int spuId;
            public List<String> productImageList;
            /**
             * skuList and productImageList stay null when never assigned, so check for null before
             * iterating.
             */
            public List<SkuListBean> skuList;

            public static class SkuListBean {
                public int skuId;
                public double marketPrice;
                public int stock;
                public int spuId;
                public double exchangePrice;
                public String productSkuPic;
                public int exchangeIntegrals;
                public double costPrice;
                public double price;
                public Object moduleCode;
                /**
                 * purchasePrice is an Object here, while the detail SKU holds a double, so code
                 * that handles both must convert explicitly.
                 */
                public Object purchasePrice;
                public List<SkuAttrListBean> skuAttrList;

                public static class SkuAttrListBean {
                    public String key;
                    public String value;

                }
            }
        }
    }
}
