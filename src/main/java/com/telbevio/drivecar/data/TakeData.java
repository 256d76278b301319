/*
 * Holds a list of CashoutLogList records. Each has an id, a float cashoutAmount, an int level, a
 * long time and a WxLoginData.UserBean user.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class TakeData {


    public List<CashoutLogList> cashoutLogList;

    public static class CashoutLogList{
        /**
         * id : 11
         * cashoutAmount : 10
         * cashoutLevel : 10
         * cashoutTime : 1567222853000
         */

        public WxLoginData.UserBean user;
        public int id;
        /**
         * A float, so a whole sample value like 10 is exact, but fractional amounts may round.
         */
        public float cashoutAmount;
        public int cashoutLevel;
        public long cashoutTime;
    }
}
