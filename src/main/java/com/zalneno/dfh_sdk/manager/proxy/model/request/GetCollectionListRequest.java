/*
 * The image flag, page number and page size are text with getters only, so on an object built in
 * code they stay null; only reflection fills them.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * Paging of the collected services, read by UserProxy.getCollectionList.
 */
public class GetCollectionListRequest {

    private String imageflag;

    private String pageNo;

    private String pageSize;

    public String getImageflag() {
        return imageflag;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
