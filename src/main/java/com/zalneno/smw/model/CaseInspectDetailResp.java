/*
 * Response whose data field carries a single CaseInspectDetailModel rather than a list.
 */
package com.zalneno.smw.model;

/**
 * 一个核查/核实问题的详情
 */
public class CaseInspectDetailResp extends BaseResp {
    private CaseInspectDetailModel data;

    public CaseInspectDetailModel getData() {
        return data;
    }
}
