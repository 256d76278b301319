/*
 * Token holder; time stays -1 unless the two-argument constructor supplies it.
 */
package com.telbevio.drivecar.data;

public class HuaWeiTokenData {
    public String token;
    public long time = -1;

    public HuaWeiTokenData() {
    }

    public HuaWeiTokenData(String token, long time) {
        this.token = token;
        this.time = time;
    }

}
