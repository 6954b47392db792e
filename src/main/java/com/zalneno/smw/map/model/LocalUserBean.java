/*
 * Bean carrying a phone number; the getter annotation makes fastjson use the key PhoneNum.
 */
package com.zalneno.smw.map.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LocalUserBean extends BaseBean {

    private String PhoneNum;

    @JSONField(name = "PhoneNum")
    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }
}
