/*
 * Pairs an areaCityCode with its areaCityName as plain strings.
 */
package com.telbevio.drivecar.data;

public class HotCityData {

    public String areaCityCode;
    public String areaCityName;
}
