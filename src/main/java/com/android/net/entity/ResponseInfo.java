/*
 * Holds the raw result of a call: the response headers, the body text and the status code.
 * getResult reads the "result" field out of a JSON envelope. getResBody maps the whole text onto
 * an entity class through JsonHelper.
 */
package com.android.net.entity;

import android.text.TextUtils;

import com.android.net.helper.JsonHelper;

import okhttp3.Headers;

import org.json.JSONObject;

public class ResponseInfo {

    private Headers header;
    private String response;
    private int code;

    public ResponseInfo(Headers header, String response, int code) {
        this.header = header;
        this.response = response;
        this.code = code;
    }

    public Headers getHeader() {
        return header;
    }

    public void setHeader(Headers header) {
        this.header = header;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "code=" + code + " ;response=" + response;
    }

    /**
     * Returns "" unless the body is a JSON object whose "status" is "OK". For
     * {"status":"OK","result":{"a":1}} it returns the text of the result object. A missing result,
     * a JSON null, or the string "null" all give "". A parse failure is printed and also gives "".
     */
    public String getResult() {
        String res = "";
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (TextUtils.equals("OK", json.optString("status"))) {
                    res = json.optString("result", "").toString();
                }
                if(TextUtils.equals("null", res)){
                   res = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Parses the full body text, not only the result field, so the class is filled from the
     * envelope's top-level fields.
     */
    public <T> T getResBody(Class<T> entityClazz) {
        return JsonHelper.parseObject(response, entityClazz);
    }

}
