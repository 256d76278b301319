/*
 * Detail holder for one product. spuDetail carries prices, stock, exchange cost, flags and images,
 * plus a skuList in which each SKU has its own prices, stock and a list of key/value attributes.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class GoodsDetailsData {


    public SpuDetailBean spuDetail;


    public static class SpuDetailBean {
        public double costPrice;

        public int supplierId;
        public String noneExpressArea;
        public String productPic;
        public double exchangePrice;
        public double marketPrice;
        public double price;
        public String postageType;

        public String productName;
        public int stock;
        public int exchangeIntegrals;
        /**
         * postageAmount, postageDesc and productBrand are typed Object, so callers must check the
         * runtime type before casting.
         */
        public Object postageAmount;
        public String desc;
        public boolean statusDel;
        public boolean published;
        public String spuCode;
        public int categoryId;
        public Object postageDesc;
        public Object productBrand;
        public int spuId;

        public List<String> productImageList;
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
            public double purchasePrice;
            public List<SkuAttrListBean> skuAttrList;
            /**
             * Each attribute is a free-form key and value string, and nothing here stops two
             * entries from sharing a key.
             */
            public static class SkuAttrListBean {
                public String key;
                public String value;
            }
        }
    }
}
