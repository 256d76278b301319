/*
 * Cash-out tiers, each with a level code, an integer amount and a status flag.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CashoutData {

    public List<CashoutList> cashoutList;

    public static class CashoutList {
        public int levelCode;
        public int amount; // 分
        public int cashoutStatus; // 1 已提现
    }
}
