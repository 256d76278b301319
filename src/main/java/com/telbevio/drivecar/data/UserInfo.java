/*
 * Holds a user's profile fields and offers isValid as its only check.
 */
package com.telbevio.drivecar.data;

public class UserInfo {

    public WxLoginData.UserLevel userLevel;
    public String nickname;
    public int identityAuthStatus;
    /**
     * Boxed Integer fields such as userSex, userBirthday, sex and userStatus can be null, and
     * unboxing them into an int then throws a NullPointerException.
     */
    public Integer userSex;
    public Integer userBirthday;
    public String userIcon;
    public Object userStat;
    /**
     * nickName and nickname are two distinct fields that differ only in letter case; setting one
     * leaves the other unchanged.
     */
    public String nickName;
    public WxLoginData.UserSensitiveBean userSensitive;
    public int skin;
    public String openid;
    public String unionid;
    public String headimgurl;
    public String inviteCode;
    public String userToken;
    public String city;
    public String country;
    public int userId;
    public String province;
    public Integer sex;
    public long messageTime;
    public Integer userStatus;

    /**
     * Returns true only for a positive userId. For example 10086 passes, while 0, the default for
     * an unset int, and negative values fail.
     */
    public boolean isValid() {
        return userId > 0;
    }

    /*
     * 更新用户资料
     */
    public void updateUserDetails() {

    }

}
