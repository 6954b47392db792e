/*
 * One news item, which Gson fills by field name from each element of the body array. It has only
 * getters, so its values come only from parsing, and any field absent from the JSON stays null.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * 一条资讯（Gson 字段）
 */
public class NewsListResponse {
    private String title;
    private String describe;
    private String pubDate;
    /** 封面图地址，多张时以分隔符隔开 */
    private String cover;
    /** 文章地址 */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
