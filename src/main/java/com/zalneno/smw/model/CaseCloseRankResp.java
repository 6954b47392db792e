/*
 * Extends BaseResp with a list payload of CloseRankBean items, exposed through a plain getter and
 * setter.
 */
package com.zalneno.smw.model;

import com.zalneno.smw.map.model.CloseRankBean;

import java.util.List;

public class CaseCloseRankResp extends BaseResp{
   private List<CloseRankBean> data;

    public List<CloseRankBean> getData() {
        return data;
    }

    public void setData(List<CloseRankBean> data) {
        // Stores the given list reference as is, null included.
        this.data = data;
    }
}
