/*
 * Six int fields named param09 through param14, all defaulting to zero.
 */
package com.telbevio.drivecar.data;

public class MileageData {

    public int param09;
    public int param10;
    public int param11;
    public int param12;
    public int param13;
    public int param14;
}
