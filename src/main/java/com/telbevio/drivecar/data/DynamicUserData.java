/*
 * Holder for profile data: a feed count, a relation value, a UserInfoBean and a UserStatBean with
 * fan and attention counts.
 */
package com.telbevio.drivecar.data;

public class DynamicUserData {
    public int feedCnt;
    public UserInfoBean userInfo;
    public int userRelation;
    public UserStatBean userStat;


    public static class UserInfoBean {
        /**
         * inviteCode, userSensitive and userStat are typed Object, so check their runtime type
         * before using them.
         */
        public Object inviteCode;
        public int userBirthday;
        public Object userSensitive;
        public int userSex;
        public Object userStat;
        public int userVipLevel;
        public int userStatus;
        public int userId;
        public String nickName;
        public String userIcon;
        public String userSign;
    }

    public static class UserStatBean {
        public int userId;
        public int userFansCnt;
        public int userAttentionCnt;
    }
}
