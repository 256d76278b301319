/*
 * Holds one int, cumulativeRewardIntegral, which defaults to zero.
 */
package com.telbevio.drivecar.data;

public class HomeCarIntegralData {

    public int cumulativeRewardIntegral;
}
