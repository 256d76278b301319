/*
 * Contract for any item that reports its map position as an AMap LatLng.
 */
package com.telbevio.drivecar.data;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    /**
     * 返回聚合元素的地理位置
     */
    LatLng getPosition();
}
