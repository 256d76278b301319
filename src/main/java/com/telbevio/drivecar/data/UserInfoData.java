/*
 * Holds one int user_id, capped by the int range at 2147483647.
 */
package com.telbevio.drivecar.data;

public class UserInfoData {


    /**
     * user_id : 888888
     */

    public int user_id;
}
