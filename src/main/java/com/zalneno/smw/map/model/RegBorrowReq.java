/*
 * Request bean that adds a business type, verification code, ID number and mobile number to the
 * fields inherited from ValidCitycardBean. Each getter's @JSONField sets the uppercase fastjson
 * key, so some keys differ from the Java names.
 */
package com.zalneno.smw.map.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RegBorrowReq extends ValidCitycardBean {

    private String businessType;
    private String vcode;
    private String idcode;
    private String mobile;

    @JSONField(name = "BUSINESSTYPE")
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    @JSONField(name = "VCODE")
    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * The Java name is idcode, but the JSON key is IDNO, the same key BorrowReq uses.
     */
    @JSONField(name = "IDNO")
    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    /**
     * The Java name is mobile, but the JSON key is MOBILENUM.
     */
    @JSONField(name = "MOBILENUM")
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
