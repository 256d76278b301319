/*
 * Holds a login result: a user bean, mobile, userId, token and an int login status.
 */
package com.telbevio.drivecar.data;

public class TestLoginData {


    public TestLoginUserBean user;
    public String mobile;
    /**
     * userId here is a String, while TestLoginUserBean.userId is an int; the two are separate
     * fields and nothing keeps them in sync.
     */
    public String userId;
    public String userToken;
    public int userLoginStatus;

    public static class TestLoginUserBean {

        public WxLoginData.UserLevel userLevel;
        public String nickName;
        public WxLoginData.UserSensitiveBean userSensitive;
        public int identityAuthStatus;
        public int userId;
        public String userIcon;
        public String inviteCode;
        public int userSex;
        public int userAuthStatus;




    }
}
