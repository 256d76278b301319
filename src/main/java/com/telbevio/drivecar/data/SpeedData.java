/*
 * Holds one float field, so fractional values are kept.
 */
package com.telbevio.drivecar.data;

public class SpeedData {

    public float param01;//时速-当前速度
}
