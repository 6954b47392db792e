/*
 * Carries the four news list query values as text, each with a getter and setter. Nothing here
 * checks that pageNo or pageSize hold numbers.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * 资讯列表请求：站点、频道、页码、每页条数
 */
public class NewsListRequest {
    private String siteId;
    private String channelId;
    /**
     * A new request starts with all four fields null and no defaults, so set each one before
     * passing it on.
     */
    private String pageNo;
    private String pageSize;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
