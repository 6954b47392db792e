/*
 * Turns a service description and an arbitrary object into a RequestInfo. The object is serialized
 * to JSON with fastjson. Depending on the parameter's method, that JSON becomes URL query
 * parameters (GET), a JSON body (POST and PUT) or a form-urlencoded body (POST_FORM). Every
 * request gets an "appid-code" header from GlobalPara.APPID, and its URL and body are logged.
 */
package com.android.net.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.net.entity.IRequestParameter;
import com.android.net.entity.RequestInfo;
import com.android.util.GlobalPara;
import com.android.util.SystemConfig;
import com.android.util.ULog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.RequestBody;

public class RequestHelper {

    /**
     * A null parameter throws when SystemConfig.DEBUG is set and returns null otherwise. A method
     * string outside the four constants also returns null.
     */
    public static RequestInfo createRequestInfo(String baseUrl, IRequestParameter parameter, Object object) {

        if (parameter == null) {
            if (SystemConfig.DEBUG) {
                throw new IllegalArgumentException("RequestHelper.createRequest() ; parameter == null");
            }
            return null;
        }

        switch (parameter.getServiceMethod()) {
            case IRequestParameter.GET:

                // Going through a JSON string turns any bean into a key/value map of its top-level
                // fields.
                JSONObject get = JSON.parseObject(JsonHelper.toJSONString(object));

                String path;
                // Only GET drops the "/" + action suffix when the action is empty; the other
                // methods always append it. For example, base + "user" with action "list" becomes
                // base + "user/list".
                if (TextUtils.isEmpty(parameter.getServiceAction())) {
                    path = baseUrl + parameter.getServiceName();
                } else {
                    path = baseUrl + parameter.getServiceName() + "/" + parameter.getServiceAction();
                }

                String url = RequestHelper.appendParams(path, get);
                // There is no get() call here, so the builder keeps its default GET with no body
                // and build() adds no Content-Type.
                RequestInfo getRequestInfo = new RequestInfo.Builder()
                        .url(url)
                        .header("appid-code", GlobalPara.APPID)
                        .build();
                ULog.error("---get,url=" + url);
                return getRequestInfo;
            case IRequestParameter.POST:

                // The object's JSON text is sent as the body unchanged.
                RequestBody body = RequestBody.create(MediaTypeHelper.APPLICATION_JSON, JsonHelper.toJSONString(object));
                RequestInfo requestInfo = new RequestInfo.Builder()
                        .url(baseUrl + parameter.getServiceName() + "/" + parameter.getServiceAction())
                        .post(body)
                        .header("appid-code", GlobalPara.APPID)
                        .build();
                ULog.error("---post,url=" + requestInfo.url());
                ULog.error("---post,body=" + JsonHelper.toJSONString(object));
                return requestInfo;
            case IRequestParameter.POST_FORM:
                // The JSON's top-level fields become key=value pairs, so {"a":1,"b":"x y"} gives
                // "a=1&b=x+y", sent with method "POST".
                JSONObject jsonObject = JSON.parseObject(JsonHelper.toJSONString(object));
                RequestBody body2 = RequestBody.create(MediaTypeHelper.APPLICATION_FORM_URLENCODED, RequestHelper.getParams(jsonObject));

                RequestInfo requestInfo2 = new RequestInfo.Builder()
                        .url(baseUrl + parameter.getServiceName() + "/" + parameter.getServiceAction())
                        .post(body2)
                        .header("appid-code", GlobalPara.APPID)
                        .build();
                ULog.error("---post,url=" + requestInfo2.url());
                // getParams runs a second time here only to log the same text.
                ULog.error("---post,body=" + RequestHelper.getParams(jsonObject));
                return requestInfo2;
            case IRequestParameter.PUT:
                RequestBody body_put = RequestBody.create(MediaTypeHelper.APPLICATION_JSON, JsonHelper.toJSONString(object));

                RequestInfo requestInfo_put = new RequestInfo.Builder()
                        .url(baseUrl + parameter.getServiceName() + "/" + parameter.getServiceAction())
                        .put(body_put)
                        .header("appid-code", GlobalPara.APPID)
                        .build();
                ULog.error("---put,url=" + requestInfo_put.url());
                ULog.error("---put,body=" + JsonHelper.toJSONString(object));
                return requestInfo_put;
        }
        return null;
    }


    public static RequestInfo createRequestInfo(IRequestParameter parameter, Object object) {
        return createRequestInfo(SystemConfig.URL_BASE, parameter, object);
    }


    /**
     * Writes "?" first and then "key=value&" for each entry. The final deleteCharAt then removes
     * either the last "&" or, when there are no params, the lone "?". For example, "svc/list" with
     * {"id":3} gives "svc/list?id=3", and with no params it stays "svc/list". Only values are
     * encoded, not keys.
     */
    private static String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(encodeValue(params.get(key))).append("&");
            }
        }
        sb = sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Builds the same pairs as appendParams but without a leading "?". A null or empty map gives
     * "".
     */
    private static String getParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(encodeValue(params.get(key))).append("&");
            }
        }
        // drop the trailing "&", if any parameter was written
        if (sb.length() > 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * String.valueOf turns null into "null". URLEncoder writes spaces as "+" and percent-encodes
     * reserved characters. The catch branch returns the raw text and is reached only if the
     * runtime lacks UTF-8.
     */
    private static String encodeValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
