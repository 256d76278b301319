/*
 * Holds a login result's user info and token, with a check that both are usable.
 */
package com.telbevio.drivecar.data;

import android.text.TextUtils;

public class LoginData {

    public UserInfoData user_info;
    public String token;
    public int is_need_imei;

    public boolean isValid() {
        // Needs user info, a user_id above zero, and a non-null, non-empty token.
        return user_info != null && user_info.user_id > 0 && !TextUtils.isEmpty(token);
    }


}
