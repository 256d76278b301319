/*
 * Title and value string pair, both set by the only constructor.
 */
package com.telbevio.drivecar.data;

public class GarageInfoData {

    public String title;
    public String value;


    public GarageInfoData(String title, String value) {
        this.title = title;
        this.value = value;

    }
}
