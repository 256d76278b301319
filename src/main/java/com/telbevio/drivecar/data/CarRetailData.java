/*
 * One page of products that can be exchanged for a price plus points, together with a ratio field
 * shared by the whole page.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CarRetailData {

    public double subscriptionRatio; // 帮票抵扣比例
    public PageData pageData;

    public static class PageData {
        public boolean haveNext;
        public List<Data> data;

        public static class Data {
            public int spuId;
            public String productPic;
            public String productName;
            /**
             * Each product has both a money price and a points price, kept as separate fields.
             */
            public double exchangePrice;
            public int exchangeIntegrals;
        }
    }
}
