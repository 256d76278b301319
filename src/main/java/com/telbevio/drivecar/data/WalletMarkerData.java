/*
 * Marker id and count pair, both set through the constructor.
 */
package com.telbevio.drivecar.data;

/**
 * 地图上帮票标记的数据
 */
public class WalletMarkerData {

    public String id;
    public int num;

    public WalletMarkerData(String id, int num) {
        this.id = id;
        this.num = num;
    }
}
