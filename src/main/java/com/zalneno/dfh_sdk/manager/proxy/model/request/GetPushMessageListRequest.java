/*
 * The type, page index and page size are text with getters only, so on an object built in code
 * they stay null; only reflection fills them.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * Paging of the push messages, read by UserProxy.getPushMessageList.
 */
public class GetPushMessageListRequest {

    private String type;

    private String pageIndex;

    private String pageSize;

    public String getType() {
        return type;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }
}
