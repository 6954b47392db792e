/*
 * Parses a response JSON string into the head fields RTN_CODE and RTN_MSG, and keeps the body as
 * raw text for later parsing.
 */
package com.zalneno.smw.map.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResultHeadBody {

    public String RTN_CODE;
    public String RTN_MSG;
    private String body;

    public boolean isResponseRight(){
       // The constant is compared first, so a null RTN_CODE returns false instead of throwing.
       return  "000000".equals(RTN_CODE);
    }

    public ResultHeadBody(String resultStr) {
        // A missing head object makes head null, and the next line then throws a
        // NullPointerException. The string is parsed once here and again for the body.
        JSONObject head = JSON.parseObject(resultStr).getJSONObject("head");
        RTN_CODE = head.getString("RTN_CODE");
        RTN_MSG = head.getString("RTN_MSG");
        // An object-valued body is kept as its JSON text.
        setBody(JSON.parseObject(resultStr).getString("body"));

    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
