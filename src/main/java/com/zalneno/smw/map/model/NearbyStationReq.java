/*
 * Body of the nearby-station query; every value, including the coordinates and the radius, is
 * text.
 */
package com.zalneno.smw.map.model;

/**
 * 附近站点查询：中心点经纬度、站点名称（"%" 为全部）和半径（米）
 */
public class NearbyStationReq extends BaseBean {
    private String lat;
    private String lng;
    /**
     * "%" selects all sites; any other text is sent as given.
     */
    private String siteName;
    /**
     * Radius in metres as text, for example "1000".
     */
    private String radius;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
