// Stand-in for the app version service (AppConfig.updateApp,
// http://portal.service.example:8820/city_api/Default/GetNewVersion; stubs/hosts points that host at
// 127.0.0.1), on the PortalServer of port 8820. The settings page's update check POSTs a form
// (mobileType, version = the installed versionName):
//   GetNewVersion  answers {IsNew, Path}: IsNew is false when the latest version published for that
//                  mobileType is newer than the posted version (dot-separated numbers compared in turn, a
//                  missing or non-numeric part counting 0), and Path is then that version's download page;
//                  otherwise IsNew is true and Path "".
// publish(mobileType, version, path) stores the latest version of a platform and its download page.
package com.zalneno.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VersionServer implements HttpHandler {

    public static final int PORT = 8820;
    public static final String PATH = "/city_api/Default/";

    /** mobileType -> {version, download page} of the latest version published. */
    private static final Map<String, String[]> LATEST = new HashMap<>();

    /** Serves the version service (once per JVM) on port 8820. */
    public static void start() throws IOException {
        PortalServer.start(PORT, PATH, new VersionServer());
    }

    /** Stores version as the latest of mobileType, downloaded from path. */
    public static synchronized void publish(String mobileType, String version, String path) {
        LATEST.put(mobileType, new String[]{version, path});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().substring(PATH.length());
        if (!service.equals("GetNewVersion")) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> form = form(read(exchange.getRequestBody()));
        String[] latest;
        synchronized (VersionServer.class) {
            latest = LATEST.get(form.get("mobileType"));
        }
        boolean newer = latest != null && compare(latest[0], form.get("version")) > 0;
        JSONObject answer = new JSONObject(true);
        answer.put("IsNew", !newer);
        answer.put("Path", newer ? latest[1] : "");
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    /** Compares two versions part by part ("1.0" < "1.0.1" < "1.2" < "1.10"). */
    static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
