/*
 * City name and city code pair, both kept as strings.
 */
package com.telbevio.drivecar.data;

public class CityData {

    public String areaCityName;
    public String areaCityCode;
}
