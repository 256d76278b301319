/*
 * Holds a single mobile string with no logic.
 */
package com.telbevio.drivecar.data;

public class PhoneData {

    public String mobile;
}
