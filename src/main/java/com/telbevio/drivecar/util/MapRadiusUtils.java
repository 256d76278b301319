/*
 * Maps a map zoom level to a scan radius from a fixed table, in which each step up in zoom halves
 * the radius.
 */
package com.telbevio.drivecar.util;

public class MapRadiusUtils {
    public static int getRadius(float zoomLevel) {
        int scanRadius;
        // Math.round turns 12.4 into 12 (4640) and 12.5 into 13 (2320). Zooms that round below 3
        // or above 14 get the default of 1000.
        switch (Math.round(zoomLevel)) {
            case 3:
                scanRadius = 2375680;
                break;
            case 4:
                scanRadius = 1187840;
                break;
            case 5:
                scanRadius = 593920;
                break;
            case 6:
                scanRadius = 296960;
                break;
            case 7:
                scanRadius = 148480;
                break;
            case 8:
                scanRadius = 74240;
                break;
            case 9:
                scanRadius = 37120;
                break;
            case 10:
                scanRadius = 18560;
                break;
            case 11:
                scanRadius = 9280;
                break;
            case 12:
                scanRadius = 4640;
                break;
            case 13:
                scanRadius = 2320;
                break;
            case 14:
                scanRadius = 1160;
                break;
            default:
                scanRadius = 1000;
        }

        return scanRadius;
    }
}
