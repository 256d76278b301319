/*
 * Combines a user's rankIndex with a nested UserInfo profile. The profile holds a level, a
 * UserStat block of five counters and a WxLoginData.UserSensitiveBean.
 */
package com.telbevio.drivecar.data;

public class UserData {

    public int rankIndex;
    public UserInfo userInfo;

    public static class UserInfo {

        public int userId;
        public WxLoginData.UserLevel userLevel;
        public String nickName;
        public int userSex;
        public int userStatus;
        public int identityAuthStatus;
        public int userVipLevel;
        public int userBirthday;
        /**
         * userSign is typed Object, so its runtime type must be checked before use.
         */
        public Object userSign;
        public String userIcon;
        public String inviteCode;
        public UserStat userStat;
        public WxLoginData.UserSensitiveBean userSensitive;

        /**
         * UserStat repeats userId; nothing here ties it to UserInfo.userId.
         */
        public static class UserStat {
            /**
             * userId : 1
             * carGroupCnt : 1
             * feedCnt : 0
             * activityCnt : 0
             * trafficCnt : 1
             */
            public int userId;
            public int carGroupCnt;
            public int feedCnt;
            public int activityCnt;
            public int trafficCnt;
        }
    }
}
