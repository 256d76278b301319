/*
 * Pairs an icon id with a text; the constructor stores its message argument in des.
 */
package com.telbevio.drivecar.data;

public class FuctionsData {

    public String des;
    public int icon;


    public FuctionsData(int icon, String message) {
        this.icon = icon;
        this.des = message;
    }
}
