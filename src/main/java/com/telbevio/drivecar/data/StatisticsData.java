/*
 * Pairs a String label with an int count, both set once by the constructor.
 */
package com.telbevio.drivecar.data;

public class StatisticsData {

    //时间
    public String name;
    //公里
    public int count;

    public StatisticsData(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
