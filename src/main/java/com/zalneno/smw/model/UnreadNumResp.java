/*
 * Response whose data field is a plain int count, not a wrapped object.
 */
package com.zalneno.smw.model;

/**
 * 当前用户未读的核查/核实问题数
 */
public class UnreadNumResp extends BaseResp {
    private int data;

    public int getData() {
        return data;
    }
}
