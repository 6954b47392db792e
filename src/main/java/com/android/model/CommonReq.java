/*
 * Carries the app id, area id and location area id as plain mutable fields with getters and
 * setters; every field is null until its setter is called, and nothing is checked.
 */
package com.android.model;

/** 请求公共参数 */
public class CommonReq {
    private String appid;
    private String areaId;
    private String locationAreaId;

    public String getAppid() {
        return appid;
    }

    public String getLocationAreaId() {
        return locationAreaId;
    }

    public void setLocationAreaId(String locationAreaId) {
        this.locationAreaId = locationAreaId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
