/*
 * Pairs a car address string with a car number string, both set by the constructor.
 */
package com.telbevio.drivecar.data;

public class SlidingTabData {

    //车地址
    public String carAddress;
    //车号码
    public String carNumber;

    public SlidingTabData(String carAddress, String carNumber) {
        this.carAddress = carAddress;
        this.carNumber = carNumber;
    }
}
