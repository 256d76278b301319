/*
 * Describes a paged list of orders. PageDataBean carries a haveNext flag and the DataBean orders;
 * each order holds its products as OrderProductListBean entries, and each product holds
 * SkuAttrListBean key-value pairs. Every class implements Serializable so the whole tree can go
 * through Java serialization. That also needs the list objects and any value put in an Object
 * field to be serializable.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {

    public PageDataBean pageData;

    public static class PageDataBean implements Serializable {
        public boolean haveNext;
        public List<DataBean> data;

        public static class DataBean implements Serializable {
            /**
             * orderSn : 2008032356950954
             * orderUserId : 10001
             * orderStatus : 0
             * orderStatusEnum : null
             * payments :
             * createTime : 1586775891000
             * paymentTime : null
             * note :
             * freightAmount : 0.0
             * payAmount : 0.1
             * totalAmount : 0.1
             * exchangeIntegrals : 0
             * postageDesc : 邮费全免
             * recvPostCode :
             * expressSn : null
             * expressCompanyCode : null
             * expressCompany : null
             * countdown : 900000
             */
            public String orderSn;
            /**
             * paymentTime and expressCompany are typed Object, so they may hold null or any type,
             * and callers must check the runtime type before casting.
             */
            public Object paymentTime;
            /**
             * Amounts are doubles, so a value like 0.1 is stored inexactly; sums of several
             * amounts should be rounded before display or comparison.
             */
            public double totalAmount;
            public int exchangeIntegrals;
            public String postageDesc;
            public String recvAddress;
            public String recvUserMobile;
            public String recvUserName;
            public String recvPostCode;
            public String expressSn;
            public String expressCompanyCode;
            public Object expressCompany;
            /**
             * countdown and createTime are longs; a 13-digit createTime such as 1586775891000 is
             * far above the int limit of 2147483647. Nothing here changes countdown, so it stays
             * as received.
             */
            public long countdown;
            public int orderUserId;
            public int orderStatus;
            /**
             * A String kept next to the int orderStatus; nothing here keeps the two consistent.
             */
            public String orderStatusEnum;
            public String payments;
            public long createTime;
            public String note;
            public double freightAmount;
            public double payAmount;
            public List<OrderProductListBean> orderGoodsList;

            public static class OrderProductListBean implements Serializable {
                /**
                 * spuId : 5000
                 * skuId : 6001
                 * productName : 标准美团账号
                 * exchangeIntegrals : 0
                 * exchangePrice : 0.0
                 * skuPrice : 0.1
                 * buyCnt : 1
                 * skuAttrList : [{"key":"测试用的","value":""}]
                 * orderSn : null
                 */
                public int spuId;
                public int skuId;
                public String productName;
                /**
                 * productSkuPic is not in the sample above and stays null until set.
                 */
                public String productSkuPic;
                public int exchangeIntegrals;
                public double exchangePrice;
                public double skuPrice;
                public int buyCnt;
                /**
                 * Each product has its own orderSn, separate from the order's, and the sample
                 * shows it null, so code must not assume it matches the parent order.
                 */
                public String orderSn;
                public List<SkuAttrListBean> skuAttrList;

                public static class SkuAttrListBean implements Serializable {
                    /**
                     * key : 测试用的
                     * value :
                     */
                    public String key;
                    public String value;

                }
            }
        }
    }
}
