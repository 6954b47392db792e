/*
 * Station and device identifiers for the scanned device, all strings with plain getters and
 * setters.
 */
package com.zalneno.smw.map.model;

/**
 * 扫码借车时设备所在的站点：站点名称、设备号和站点编号
 */
public class SiteBean extends BaseBean {
    private String SiteName;
    /**
     * Held as text, so any leading zeros are kept.
     */
    private String DevNo;
    private String SiteNo;

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getDevNo() {
        return DevNo;
    }

    public void setDevNo(String devNo) {
        DevNo = devNo;
    }

    public String getSiteNo() {
        return SiteNo;
    }

    public void setSiteNo(String siteNo) {
        SiteNo = siteNo;
    }
}
