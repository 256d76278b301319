/*
 * Wraps a UserOrderBean that holds two order counts.
 */
package com.telbevio.drivecar.data;

public class OrderStatusData {

    /**
     * userOrder : {"waitReceiveCnt":0,"waitSendCnt":0}
     */

    public UserOrderBean userOrder;

    /**
     * Both counts are boxed Integers, so they stay null when unset, and unboxing them into an int
     * then throws a NullPointerException.
     */
    public static class UserOrderBean {
        /**
         * waitReceiveCnt : 0
         * waitSendCnt : 0
         */

        public Integer waitReceiveCnt;
        public Integer waitSendCnt;
    }
}
