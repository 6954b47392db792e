/*
 * Paging parameters for the borrow-record query, both carried as strings.
 */
package com.zalneno.smw.map.model;

/**
 * 借车记录查询：页码（从 0 起）和每页条数
 */
public class BorrowRecordReq extends BaseBean {
    /**
     * Numbers are held as text, for example "0" for the first page.
     */
    private String pageIndex;
    private String pageSize;

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
