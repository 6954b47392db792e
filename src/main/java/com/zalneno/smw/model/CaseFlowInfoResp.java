/*
 * Response whose data field carries a list of CaseFlowInfoBean entries, read only through getData.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 案件流转信息一页
 */
public class CaseFlowInfoResp extends BaseResp {
    private List<CaseFlowInfoBean> data;

    public List<CaseFlowInfoBean> getData() {
        return data;
    }
}
