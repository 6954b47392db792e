/*
 * The borrow result, with a separate code and message for failure cases.
 */
package com.zalneno.smw.map.model;

/**
 * 借车应答：success 为借车结果，Result 为结果码（"03" 为旧卡），Msg 为失败原因
 */
public class BorrowResp extends BaseBean {
    /**
     * A primitive, so it is false when never set.
     */
    private boolean success;
    /**
     * A string code compared as text, for example "03".
     */
    private String Result;
    private String Msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
