/*
 * Pairs a name string with an int channel id, both set once by the constructor.
 */
package com.telbevio.drivecar.data;

public class OrderChannelData {

    public String name;
    public int channelId;


    public OrderChannelData(String name, int channelId) {
        this.name = name;
        this.channelId = channelId;
    }
}
