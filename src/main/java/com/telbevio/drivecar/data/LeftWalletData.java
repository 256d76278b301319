/*
 * Holds an icon id and an isGet flag that starts false in both constructors.
 */
package com.telbevio.drivecar.data;

public class LeftWalletData {

    public int icon;
    public boolean isGet;

    public LeftWalletData() {
    }

    public LeftWalletData(int icon) {
        this.icon = icon;
    }
}
