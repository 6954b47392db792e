// Stand-in for the anonymous publishing service (ServerConfig.getAnonymousUrl(),
// http://portal.service.example:8081/egjmanger/service/v2/; stubs/hosts points that host at
// 127.0.0.1), on the shared PortalServer. Requests are POSTed as JSON objects (AnonymousAgent):
//   CW4002  {IMG_STR}: the image, Base64 (with or without line breaks). It is stored under a new path
//           relative to the image server ("anonymous/<n>.jpg"), answered as plain text.
//   CW4001  {TITLE, CONTENT, ADDRESS, AREA_CODE, IMAGE_URL, X, Y, TYPE_ID}: IMAGE_URL is a comma list
//           of paths from CW4002 (a trailing comma is allowed). The question is stored under a new
//           event code and answered as {eventCode, outID}.
// A request it cannot take (no image, no title or content, an image path it did not store, an
// unknown service) is answered with status 400 and {error, message}.
// questions() and image(path) read back what was stored.
package com.zalneno.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnonymousServer implements HttpHandler {

    public static final String PATH = "/egjmanger/service/v2/";
    private static final String[] FIELDS = {"TITLE", "CONTENT", "ADDRESS", "AREA_CODE", "IMAGE_URL", "X", "Y", "TYPE_ID"};

    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static final Map<String, Map<String, String>> QUESTIONS = new LinkedHashMap<>();

    /** Mounts the service on the shared server of its host. */
    public static void start() throws IOException {
        PortalServer.start(PATH, new AnonymousServer());
    }

    /** The fields of the questions stored, oldest first. */
    public static synchronized List<Map<String, String>> questions() {
        return new ArrayList<>(QUESTIONS.values());
    }

    /** The image stored under this path, or null. */
    public static synchronized byte[] image(String path) {
        return IMAGES.get(path);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().substring(PATH.length());
        JSONObject request;
        try {
            request = JSON.parseObject(read(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            refuse(exchange, "1000", "请求格式有误");
            return;
        }
        switch (service) {
            case "CW4002":
                uploadImage(exchange, request);
                break;
            case "CW4001":
                publish(exchange, request);
                break;
            default:
                refuse(exchange, "1404", "没有这个接口");
        }
    }

    private static void uploadImage(HttpExchange exchange, JSONObject request) throws IOException {
        byte[] image;
        try {
            String text = request.getString("IMG_STR");
            image = text == null ? new byte[0] : Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            refuse(exchange, "1001", "图片为空");
            return;
        }
        String path;
        synchronized (AnonymousServer.class) {
            path = "anonymous/" + (IMAGES.size() + 1) + ".jpg";
            IMAGES.put(path, image);
        }
        send(exchange, 200, "text/plain; charset=utf-8", path);
    }

    private static void publish(HttpExchange exchange, JSONObject request) throws IOException {
        if (isEmpty(request.getString("TITLE")) || isEmpty(request.getString("CONTENT"))) {
            refuse(exchange, "1002", "标题和内容不能为空");
            return;
        }
        Map<String, String> question = new LinkedHashMap<>();
        for (String field : FIELDS) {
            question.put(field, request.getString(field));
        }
        String eventCode;
        int outId;
        synchronized (AnonymousServer.class) {
            for (String path : String.valueOf(request.getString("IMAGE_URL")).split(",")) {
                if (!path.isEmpty() && !path.equals("null") && !IMAGES.containsKey(path)) {
                    refuse(exchange, "1003", "图片不存在：" + path);
                    return;
                }
            }
            outId = QUESTIONS.size() + 1;
            eventCode = String.format("NM%06d", outId);
            QUESTIONS.put(eventCode, question);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("eventCode", eventCode);
        answer.put("outID", String.valueOf(outId));
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static void refuse(HttpExchange exchange, String error, String message) throws IOException {
        JSONObject answer = new JSONObject(true);
        answer.put("error", error);
        answer.put("message", message);
        send(exchange, 400, "application/json; charset=utf-8", answer.toJSONString());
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
