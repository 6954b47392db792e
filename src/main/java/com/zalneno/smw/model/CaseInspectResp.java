/*
 * Response whose data field carries one page of CaseInspectItem rows, read only through getData.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 核查/核实问题列表一页
 */
public class CaseInspectResp extends BaseResp {
    private List<CaseInspectItem> data;

    public List<CaseInspectItem> getData() {
        return data;
    }
}
