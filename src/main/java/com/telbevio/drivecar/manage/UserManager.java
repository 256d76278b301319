/*
 * Keeps one user record in memory in sUserInfo and mirrors it to persistent storage through
 * USER_INFO after every change. init loads the stored copy, or an empty one if none is stored,
 * then asks Const.API for the current user and merges any valid reply through updateInfo. The save
 * methods copy fields from each kind of login or bind response into that same record. Single-field
 * setters do nothing when no record exists, and getters fall back to "" or 0. After
 * deleteUserInfo, only init or a save method creates a record again.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.BindData;
import com.telbevio.drivecar.data.TestLoginData;
import com.telbevio.drivecar.data.UserData;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.data.WxLoginData;

public class UserManager implements StorageSchema {

    private static final String TAG = "UserManager";

    /**
     * Null before init and after deleteUserInfo; every save and update method creates it when
     * null, while the single-field setters skip the call instead.
     */
    private static UserInfo sUserInfo;

    public static void init() {
        // An empty record is used when nothing is stored, so the later merge always has a target
        // and isLogin does not depend on the reply arriving.
        sUserInfo = USER_INFO.get();
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        Const.API.queryUser(data -> {
            // A reply that fails check() changes nothing, and the stored copy stays in use.
            if (data.check()) {
                updateInfo(data.data);
            }
        });
    }

    public static boolean isLogin() {
        // The null test comes first because deleteUserInfo clears the field; whether a record
        // counts as logged in is left to UserInfo.isValid.
        return sUserInfo != null && sUserInfo.isValid();
    }

    public static void deleteUserInfo() {
        USER_INFO.delete();
        sUserInfo = null;
    }

    public static String getUserId() {
        // userId is numeric, so it is turned into text here; when not logged in the caller gets ""
        // rather than a default number.
        return isLogin() ? String.valueOf(sUserInfo.userId) : "";
    }

    /**
     * Copies the token and the wxUserInfo profile fields only; userId is set separately through
     * saveWxUserId.
     */
    public static void saveWxInfo(WxLoginData wxLoginData) {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        sUserInfo.userToken = wxLoginData.userToken;
        sUserInfo.headimgurl = wxLoginData.wxUserInfo.headimgurl;
        sUserInfo.nickname = wxLoginData.wxUserInfo.nickname;
        sUserInfo.openid = wxLoginData.wxUserInfo.openid;
        sUserInfo.country = wxLoginData.wxUserInfo.country;
        sUserInfo.province = wxLoginData.wxUserInfo.province;
        sUserInfo.city = wxLoginData.wxUserInfo.city;
        sUserInfo.sex = wxLoginData.wxUserInfo.sex;
        sUserInfo.unionid = wxLoginData.wxUserInfo.unionid;
        USER_INFO.save(sUserInfo);
    }

    /**
     * Only userId changes; all other fields keep their current values before the record is saved.
     */
    public static void saveWxUserId(WxLoginData zfbBindData) {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        sUserInfo.userId = zfbBindData.userId;
        USER_INFO.save(sUserInfo);
    }

    public static void saveWxInfoLogin(WxLoginData zfbBindData) {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        sUserInfo.userToken = zfbBindData.userToken;
        sUserInfo.nickName = zfbBindData.user.nickName;
        // The icon is stored as a full address: for example, "a/b.png" without OssConfig.BASEURL
        // becomes BASEURL + "a/b.png", while a value that already contains BASEURL is kept as it
        // is.
        if (!zfbBindData.user.userIcon.contains(OssConfig.BASEURL)) {
            sUserInfo.userIcon = OssConfig.BASEURL + zfbBindData.user.userIcon;
        } else {
            sUserInfo.userIcon = zfbBindData.user.userIcon;
        }
        sUserInfo.userLevel = zfbBindData.user.userLevel;
        sUserInfo.userSex = zfbBindData.user.userSex;
        sUserInfo.userId = zfbBindData.user.userId;
        sUserInfo.inviteCode = zfbBindData.user.inviteCode;
        sUserInfo.userStatus = zfbBindData.user.userStatus;
        sUserInfo.userBirthday = zfbBindData.user.userBirthday;
        sUserInfo.identityAuthStatus = zfbBindData.user.identityAuthStatus;
        sUserInfo.userSensitive = zfbBindData.user.userSensitive;
        // A null userStat in the reply leaves the previous value in place instead of clearing it.
        if (zfbBindData.user.userStat != null) {
            sUserInfo.userStat = zfbBindData.user.userStat;
        }
        USER_INFO.save(sUserInfo);
    }

    /**
     * Uses the same field mapping and icon prefix rule as saveWxInfoLogin, taking the data from a
     * BindData reply.
     */
    public static void saveBindInfo(BindData bindData) {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }

        sUserInfo.userToken = bindData.userToken;
        sUserInfo.userId = bindData.user.userId;
        sUserInfo.nickName = bindData.user.nickName;
        sUserInfo.inviteCode = bindData.user.inviteCode;
        if (!bindData.user.userIcon.contains(OssConfig.BASEURL)) {
            sUserInfo.userIcon = OssConfig.BASEURL + bindData.user.userIcon;
        } else {
            sUserInfo.userIcon = bindData.user.userIcon;
        }
        sUserInfo.userSex = bindData.user.userSex;
        sUserInfo.userStatus = bindData.user.userStatus;
        sUserInfo.userBirthday = bindData.user.userBirthday;
        sUserInfo.userSensitive = bindData.user.userSensitive;
        sUserInfo.identityAuthStatus = bindData.user.identityAuthStatus;
        sUserInfo.userLevel = bindData.user.userLevel;
        if (bindData.user.userStat != null) {
            sUserInfo.userStat = bindData.user.userStat;
        }

        USER_INFO.save(sUserInfo);
    }

    public static void saveTestInfo(TestLoginData testLoginData) {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }

        sUserInfo.userToken = testLoginData.userToken;
        sUserInfo.userId = testLoginData.user.userId;
        sUserInfo.nickName = testLoginData.user.nickName;
        sUserInfo.userSensitive = testLoginData.user.userSensitive;
        sUserInfo.inviteCode = testLoginData.user.inviteCode;
        if (!testLoginData.user.userIcon.contains(OssConfig.BASEURL)) {
            sUserInfo.userIcon = OssConfig.BASEURL + testLoginData.user.userIcon;
        } else {
            sUserInfo.userIcon = testLoginData.user.userIcon;
        }
        sUserInfo.userSex = testLoginData.user.userSex;
        // userStatus is filled from userAuthStatus here, and userBirthday and userStat are not
        // touched, so they keep any earlier value.
        sUserInfo.userStatus = testLoginData.user.userAuthStatus;
        sUserInfo.userLevel = testLoginData.user.userLevel;
        sUserInfo.identityAuthStatus = testLoginData.user.identityAuthStatus;

        USER_INFO.save(sUserInfo);
    }

    /**
     * Sets no token, status, birthday or stat, so these keep the values from the last login save.
     */
    public static void updateInfo(UserData userInfo) {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }

        sUserInfo.userId = userInfo.userInfo.userId;
        sUserInfo.nickName = userInfo.userInfo.nickName;
        sUserInfo.inviteCode = userInfo.userInfo.inviteCode;
        if (!userInfo.userInfo.userIcon.contains(OssConfig.BASEURL)) {
            sUserInfo.userIcon = OssConfig.BASEURL + userInfo.userInfo.userIcon;
        } else {
            sUserInfo.userIcon = userInfo.userInfo.userIcon;
        }
        // A missing userSensitive in the reply keeps the local one, so a phone set through
        // setPhone survives a refresh that does not include it.
        if (userInfo.userInfo.userSensitive != null) {
            sUserInfo.userSensitive = userInfo.userInfo.userSensitive;
        }
        sUserInfo.userLevel = userInfo.userInfo.userLevel;
        sUserInfo.identityAuthStatus = userInfo.userInfo.identityAuthStatus;
        sUserInfo.userSex = userInfo.userInfo.userSex;

        USER_INFO.save(sUserInfo);
    }

    /**
     * Returns the shared object itself; changes made through it are stored only when a later save
     * in this class runs.
     */
    public static UserInfo getsUserInfo() {
        return sUserInfo;
    }

    public static String getPhone() {
        return sUserInfo == null || sUserInfo.userSensitive == null ? "" : sUserInfo.userSensitive.userMobile;
    }

    public static int getMaxLevel() {
        // Reads through sUserInfo and userLevel with no checks, so both must be non-null when this
        // is called.
        return sUserInfo.userLevel.maxLevel;
    }

    public static void setMessageTime(long time) {
        if (sUserInfo == null) {
            return;
        }
        sUserInfo.messageTime = time;
        USER_INFO.save(sUserInfo);
    }

    public static int getSkin() {
        // Returns 0 whenever isLogin is false, even if a skin value is still in the record.
        return isLogin() ? sUserInfo.skin : 0;
    }

    public static void setSkin(int skin) {
        if (sUserInfo == null) {
            return;
        }
        sUserInfo.skin = skin;
        USER_INFO.save(sUserInfo);
    }

    public static void setPhone(String phone) {
        if (sUserInfo == null) {
            return;
        }
        if (sUserInfo.userSensitive == null) {
            // Creates the holder on first use so the phone can be stored before any login reply
            // has supplied one.
            sUserInfo.userSensitive = new WxLoginData.UserSensitiveBean();
        }
        sUserInfo.userSensitive.userMobile = phone;
        USER_INFO.save(sUserInfo);
    }

    public static void setIdentityAuthStatus(int status) {
        if (sUserInfo == null) {
            return;
        }
        sUserInfo.identityAuthStatus = status;
        USER_INFO.save(sUserInfo);
    }

    public static int getIdentityAuthStatus() {
        return sUserInfo == null ? 0 : sUserInfo.identityAuthStatus;
    }

    public static long getMessageTime() {
        return sUserInfo == null ? 0 : sUserInfo.messageTime;
    }

    public static String getInviteCode() {
        return sUserInfo == null ? "" : sUserInfo.inviteCode;
    }

    public static String getToken() {
        // Returns "" instead of a token that may be stale once isLogin is false.
        return isLogin() ? sUserInfo.userToken : "";
    }

}
