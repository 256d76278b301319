/*
 * Plain holder for distance, integral and count values, plus a time string.
 */
package com.telbevio.drivecar.data;

public class IntegralData {
    public int needUpdateDistance;
    public int maxIntegral;
    public int needUpdateAllDistance;
    public String time;
    public int pkIntegral;
    public int pkSuccessCount;



}
