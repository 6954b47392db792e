/*
 * A response base with getters only, so its values cannot be changed through the class's own
 * methods.
 */
package com.zalneno.smw.model;

/**
 * 巡检、统计接口应答的公共部分：巡检接口以 result 为 1 表示成功，msg 为说明；统计接口以 success 表示成功
 */
public class BaseResp {
    private int result;
    private String msg;
    /**
     * False unless it is set.
     */
    private boolean success;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
