/*
 * Blocking form POST. It URL-encodes the map into a body, writes it, and reads the whole 200
 * response as text in the given charset. Every failure, including a non-200 status, ends in "", so
 * callers cannot tell an empty reply from a failure.
 */
package com.zalneno.smw.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @Description: 简单的表单 POST（阻塞调用，不能在主线程使用）
 */
public class HttpUtils {

    /**
     * @Description: 以 application/x-www-form-urlencoded 提交 params，返回服务器的应答
     * @param encode 参数和应答的字符集，如 "utf-8"
     * @return 应答正文；请求失败或应答码不是 200 时为 ""
     */
    public static String submitPostData(String strUrl, Map<String, String> params, String encode) {
        HttpURLConnection connection = null;
        try {
            // Built before connecting so that Content-Length matches the exact byte count in the
            // requested charset; an unknown charset name ends in "" here.
            byte[] data = getRequestData(params, encode).getBytes(encode);
            connection = (HttpURLConnection) new URL(strUrl).openConnection();
            // Waits up to 3 s to connect and 10 s between reads before failing with "".
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(data);
            // The body is written and closed before getResponseCode, which is the call that waits
            // for the server.
            outputStream.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readResponse(connection.getInputStream(), encode);
            }
        } catch (Exception e) {
            // Covers network errors, timeouts and a null value in params alike.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return of the response.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    private static String getRequestData(Map<String, String> params, String encode) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Only values are encoded, so keys must already be URL-safe. For example, {"regId":"a
            // b"} becomes "regId=a+b", and entries follow the map's iteration order.
            sb.append(entry.getKey()).append("=")
                    .append(URLEncoder.encode(entry.getValue(), encode));
        }
        return sb.toString();
    }

    private static String readResponse(InputStream inputStream, String encode) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        inputStream.close();
        // Decodes all collected bytes at once, so a multi-byte character split across two
        // 1024-byte reads stays whole.
        return new String(baos.toByteArray(), encode);
    }
}
