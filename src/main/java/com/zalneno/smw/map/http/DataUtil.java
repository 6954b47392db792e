/*
 * Builds a request signature: the body is turned into JSON with fastjson, appid plus that JSON is
 * Base64-encoded, and the MD5 hex of the Base64 text is encrypted with appkey through
 * Algorithm3DES.
 */
package com.zalneno.smw.map.http;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;

public class DataUtil {

    public static String signRequest(String appid, Object body, String appkey)throws Exception {
        String bodystr = JSON.toJSONString(body);
        Log.e("DataUtil","base64:"+appid);
        // Base64.DEFAULT wraps its output with line breaks, and those newlines become part of the
        // hashed text, so a verifier must encode the same way.
        String md5 = MD5Util.md5Digest(new String(Base64.encode((appid+bodystr).getBytes("utf-8") , Base64.DEFAULT)));
        AlgorithmData dataAl = new AlgorithmData();
        dataAl.setDataMing(md5);
        dataAl.setKey(appkey);
        Algorithm3DES.encryptMode(dataAl);
        return dataAl.getDataMi();
    }
}
