/*
 * Bean for a verification-code request carrying a business type, mobile number, code and new
 * password; each getter's annotation sets the fastjson key.
 */
package com.zalneno.smw.map.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VCodeSendReq extends BaseBean {

    private String BUSINESSTYPE;
    private String MOBILENUM;
    private String VCODE;
    private String NWPWD;

    @JSONField(name = "BUSINESSTYPE")
    public String getBUSINESSTYPE() {
        return BUSINESSTYPE;
    }

    public void setBUSINESSTYPE(String BUSINESSTYPE) {
        this.BUSINESSTYPE = BUSINESSTYPE;
    }

    @JSONField(name = "MOBILENUM")
    public String getMOBILENUM() {
        return MOBILENUM;
    }

    public void setMOBILENUM(String MOBILENUM) {
        this.MOBILENUM = MOBILENUM;
    }

    @JSONField(name = "VCODE")
    public String getVCODE() {
        return VCODE;
    }

    public void setVCODE(String VCODE) {
        this.VCODE = VCODE;
    }

    /**
     * The field and getter are named NWPWD, but the JSON key is NEWPWD.
     */
    @JSONField(name = "NEWPWD")
    public String getNWPWD() {
        return NWPWD;
    }

    public void setNWPWD(String NWPWD) {
        this.NWPWD = NWPWD;
    }

}
