/*
 * VIP card offers, each with a name, description, background image, selling price and market
 * price.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class VipData {

    public List<VipCardListBean> vipCardList;

    public static class VipCardListBean {
        public String cardName;
        public String cardDesc;
        public String cardBgImg;
        public double price;
        public double marketPrice;
    }
}
