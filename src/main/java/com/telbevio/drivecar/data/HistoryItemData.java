/*
 * Serializable place record with a name, an optional description, and a latitude and longitude.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class HistoryItemData implements Serializable {
    public String name;
    public String des;
    public double latitude;
    public double longitude;

    public HistoryItemData(String name, String des, double latitude, double longitude) {

        this.name = name;
        this.des = des;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    /**
     * Leaves des null, so anything that reads des must handle that case.
     */
    public HistoryItemData(String name, double latitude, double longitude) {

        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
