/*
 * Binding result: a session token plus the user record type of the WeChat login response.
 */
package com.telbevio.drivecar.data;

public class BindData {

    public String userToken;
    public WxLoginData.UserBean user;
}
