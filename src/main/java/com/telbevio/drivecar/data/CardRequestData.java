/*
 * Carries a user's nickname, mobile number and an authentication status code.
 */
package com.telbevio.drivecar.data;

public class CardRequestData {

    public String nickName;
    public String mobile;
    public int authStatus; // 2 已实名
}
