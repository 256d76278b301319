/*
 * Login response with a status, session token, user id and user record, plus the WeChat profile.
 * The user record nests a block holding the mobile number and a level block with experience
 * values. BindData reuses the user record type.
 */
package com.telbevio.drivecar.data;

public class WxLoginData {

    public int userLoginStatus;
    public String userToken;
    public int userId;
    public UserBean user;
    public WxUserInfoBean wxUserInfo;

    public static class UserBean {
        public int userId;
        public String nickName;
        public String userIcon;
        public int userSex;
        /**
         * Declared as Object, so Gson fills it with generic maps, lists or primitives, and readers
         * must cast it.
         */
        public Object userStat;
        public int userStatus;
        /**
         * Kept as an int rather than a date string.
         */
        public int userBirthday;
        public UserSensitiveBean userSensitive;
        public int identityAuthStatus;
        public String inviteCode;
        public UserLevel userLevel;
    }

    public static class UserLevel {
        public int userLevel;
        /**
         * Current experience is kept beside the experience of the level, so progress can be
         * computed from the two.
         */
        public int userExp;
        public int levelExp;
        public int maxLevel;
    }

    public static class UserSensitiveBean {
        public String userMobile;
    }

    public static class WxUserInfoBean {
        public String openid;
        public String unionid;
        public String nickname;
        public String headimgurl;
        public int sex;
        public String country;
        public String province;
        public String city;
    }
}
