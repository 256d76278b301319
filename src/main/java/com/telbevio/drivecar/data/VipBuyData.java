/*
 * Payment arguments returned when a VIP card is bought, all kept as strings.
 */
package com.telbevio.drivecar.data;

import com.google.gson.annotations.SerializedName;

public class VipBuyData {

    public PayArgsBean payArgs;

    public static class PayArgsBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and mapped back to the JSON
         * key by this annotation.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
    }
}
