/*
 * Gives one user's rankIndex and monthly integral plus a list of RankListBean rows.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class RankData {

    /**
     * rankIndex : 1
     * userMonthIntegral : 0
     */
    public int rankIndex;
    public int userMonthIntegral;

    /**
     * Each row carries its own rankIndex, separate from the top-level one, and nothing here sorts
     * the list by it.
     */
    public List<RankListBean> rankList;

    public static class RankListBean {

        /**
         * userId : 21
         * userIcon : 2345468760971235094
         * userIntegral : 65
         * rankIndex : 2
         */
        public int userId;
        public String nickName;
        public String userIcon;
        public int userIntegral;
        public int rankIndex;
    }
}
