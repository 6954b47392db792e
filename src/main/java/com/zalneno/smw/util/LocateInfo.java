/*
 * Immutable longitude and latitude pair; BDLocationUtils builds a fresh one, in bd09ll
 * coordinates, for each accepted fix.
 */
package com.zalneno.smw.util;

/**
 * @Description: 一次定位得到的位置（经度、纬度）
 */
public class LocateInfo {

    private final double longitude;

    private final double latitude;

    public LocateInfo(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
