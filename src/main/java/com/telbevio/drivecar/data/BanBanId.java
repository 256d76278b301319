/*
 * Single-field response that carries one string, bbCarId.
 */
package com.telbevio.drivecar.data;

public class BanBanId {

    public String bbCarId;
}
