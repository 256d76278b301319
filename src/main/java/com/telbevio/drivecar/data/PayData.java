/*
 * Holds an amount summary for a payment plus a nested PayArgsBean of string arguments.
 */
package com.telbevio.drivecar.data;

import com.google.gson.annotations.SerializedName;

public class PayData {
    /**
     * totalAmount : 100.0
     * payAmount : 100.0
     * exchangeIntegrals : 0
     * freightAmount : 0
     */
    public double totalAmount;
    public double payAmount;
    public int exchangeIntegrals;
    public int freightAmount;
    public PayArgsBean payArgs;

    public static class PayArgsBean {
        public String appid;
        public String prepayid;
        public String partnerid;
        public String noncestr;
        public String timestamp;
        /**
         * The JSON key package is a Java keyword, so the field is named packageX and this Gson
         * annotation maps the key onto it.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
        public String orderSn;
    }
}
