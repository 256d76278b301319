/*
 * Carries one boolean flag, mapMainFlag, which defaults to false.
 */
package com.telbevio.drivecar.data;

public class MapFlagData {
    public boolean mapMainFlag;

}
