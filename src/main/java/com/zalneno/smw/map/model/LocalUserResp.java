/*
 * The answer to the user lookup; both values are kept as strings.
 */
package com.zalneno.smw.map.model;

/**
 * 要素用户查询（GloableParams.LOCAL_USER）的应答 body：Result 为 "00" 时是要素用户，IDNo 为其身份证号
 */
public class LocalUserResp extends BaseBean {

    /**
     * Compared as text against "00".
     */
    private String Result;

    private String IDNo;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getIDNo() {
        return IDNo;
    }

    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }
}
