/*
 * Request header fields held as plain strings, with getters and setters and no checks.
 */
package com.zalneno.smw.map.model;

/**
 * 请求头：appid、version、sign（登录凭证），扫码借车时另有 deviceId
 */
public class MHead extends BaseBean {
    private String appid;
    private String version;
    private String sign;
    /**
     * Set only for QR-code borrowing; otherwise it stays null.
     */
    private String deviceId;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
