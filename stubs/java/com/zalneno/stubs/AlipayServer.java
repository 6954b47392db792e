// Stand-in for the Alipay sign-in service codes of the user service (ServerConfig.getAliPayUrl(),
// http://api.platform.example/center_userservice/service/; stubs/hosts points that host at 127.0.0.1),
// on the PortalServer of port 80 (binding it needs root). A plain stand-in: no Alipay sign-in is ever
// authorised here. Requests are POSTed as JSON objects (AlipayAgent) and answered as
// {"head":{rtnCode, rtnMsg}, "body":...}, rtnCode "000000" meaning success:
//   CW0306  body {authinfo}: the auth info the app hands to AuthTask.authV2, the parameters of an
//           account auth request as "key=value" pairs joined by "&", with a new target_id each time
//           (unsigned: the Alipay stand-in answers not authorised whatever it is given).
//   CW0307  {AUTHCODE, CITYID} and CW0308 {AUTHCODE, CITYID, MOBILENUM, VCODE}: the user is not
//           authorised (rtnCode "999999", no body).
package com.zalneno.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AlipayServer implements HttpHandler {

    public static final int PORT = 80;
    public static final String PATH = "/center_userservice/service/";

    private static int sTargets;

    /** Serves the service codes (once per JVM) on port 80. */
    public static void start() throws IOException {
        PortalServer.start(PORT, PATH, new AlipayServer());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().substring(PATH.length());
        switch (service) {
            case "CW0306":
                JSONObject body = new JSONObject(true);
                body.put("authinfo", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                        + "&app_id=0000000000000000&app_name=mc&biz_type=openservice&product_id=APP_FAST_LOGIN"
                        + "&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + nextTarget());
                send(exchange, "000000", "成功", body);
                break;
            case "CW0307":
            case "CW0308":
                send(exchange, "999999", "用户未授权", null);
                break;
            default:
                send(exchange, "1404", "没有这个接口", null);
        }
    }

    private static synchronized int nextTarget() {
        return ++sTargets;
    }

    private static void send(HttpExchange exchange, String code, String message, JSONObject body) throws IOException {
        JSONObject head = new JSONObject(true);
        head.put("rtnCode", code);
        head.put("rtnMsg", message);
        JSONObject answer = new JSONObject(true);
        answer.put("head", head);
        answer.put("body", body);
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
