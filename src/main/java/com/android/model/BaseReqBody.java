/*
 * Holds the area id, app id and device type shared by request bodies as plain getters and setters;
 * deviceType starts as "android" while the other two stay null until set.
 */
package com.android.model;

/** 请求包基类 */
public class BaseReqBody {
    private String areaId;
    private String appid;
    private String deviceType = "android";   //默认为安卓

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
