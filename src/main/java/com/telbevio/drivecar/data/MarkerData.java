/*
 * Serializable link between a video id and either an AMap Marker or raw coordinates.
 */
package com.telbevio.drivecar.data;

import com.amap.api.maps.model.Marker;

import java.io.Serializable;

public class MarkerData implements Serializable {
    public Marker marker;
    public Integer videoId;

    public MarkerData(Marker marker, Integer videoId) {
        this.marker = marker;
        this.videoId = videoId;
    }

    /**
     * Takes longitude before latitude and leaves marker null; the other constructor leaves both
     * coordinates at 0.0.
     */
    public MarkerData(Integer videoId, double longitude, double latitude) {
        this.videoId = videoId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double longitude;
    public double latitude;

}
