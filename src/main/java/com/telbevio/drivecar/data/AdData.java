/*
 * Holds the startup ad, and hasAd counts a null or empty icon URL as no ad.
 */
package com.telbevio.drivecar.data;

public class AdData {

    public int adId;
    public String adIcon;
    public int targetType;
    public String targetValue;

    public boolean hasAd() {
        return adIcon != null && adIcon.length() > 0;
    }
}
