/*
 * Holds a list of latitude and longitude points.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class HomeWalletData {


    public List<LocationPoint> randomPointList;


    /**
     * Non-static inner class, so each instance needs an enclosing HomeWalletData.
     */
    public class LocationPoint{
        public double latitude;
        public double longitude;
    }
}
