// Stand-in for the public bike service (GloableParams.BIKE_SERVER, http://portal.service.example:8081/public-bike/;
// stubs/hosts points that host at 127.0.0.1): a small working server answering the endpoints the app
// calls there. Requests are POSTed as {"head":{appid,version,sign,...},"body":{...}} and answered as
// {"head":{"RTN_CODE","RTN_MSG"},"body":...}, RTN_CODE "000000" meaning success.
//   queryNearbyStation  body {lat,lng,siteName,radius}: the stations of a small list (invented, around
//                       the same town centre as the POI stand-in) within radius metres whose name is
//                       LIKE siteName ("%" any run, "_" one character), nearest first, with their distance.
//   borrow              body {DEVICEID,IDNO}: a device id is a station number followed by a dock number
//                       (e.g. "010103", dock 3 of station 0101); borrowing at a known dock adds a record
//                       for the caller (head.sign) and answers {success,Result "00"}; an unknown device
//                       answers {success false, Result "01", Msg}.
//   queryBorrowRecord   body {pageIndex,pageSize}: the caller's records, newest first, one page, with the
//                       return time limit in hours (TimeOutLimit).
//   localUser           body {PhoneNum}: {Result "00", IDNo} for a phone in the small user list, else
//                       {Result "01"}.
//   resource/rentalAgreement.html, resource/depositAgreement.html: the two agreement pages.
// start() adds these endpoints to the PortalServer (127.0.0.1:8081, shared with the host's other services).
package com.zalneno.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class BikeServer implements HttpHandler {

    public static final String PATH = "/public-bike/";
    /** Hours within which a borrowed bike is to be returned. */
    static final String TIME_OUT_LIMIT = "2";

    // SiteId, SiteNo, SiteName, Lat, Lon, SiteCap, DevNum, DevLeft
    private static final String[][] STATIONS = {
            {"1", "0101", "人民广场站", "31.8760", "120.5505", "20", "20", "12.0"},
            {"2", "0102", "步行街站", "31.8785", "120.5475", "20", "20", "5.0"},
            {"3", "0103", "中心医院站", "31.8728", "120.5535", "15", "15", "15.0"},
            {"4", "0104", "滨河公园站", "31.8665", "120.5595", "10", "10", "3.0"},
            {"5", "0105", "体育中心站", "31.8945", "120.5645", "25", "25", "20.0"},
            {"6", "0106", "高铁站站", "31.9300", "120.5900", "30", "30", "10.0"},
    };

    // phone, ID number
    private static final String[][] LOCAL_USERS = {
            {"13800000001", "320582199001010011"},
            {"13800000002", "320582198505050022"},
    };

    /** Borrow records per caller (head.sign), oldest first. */
    private static final Map<String, List<JSONObject>> RECORDS = new HashMap<>();

    /** Serves the bike service (once per JVM) on the portal host's server. */
    public static void start() throws IOException {
        PortalServer.start(PATH, new BikeServer());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        try {
            if (path.startsWith("resource/")) {
                page(exchange, path);
                return;
            }
            JSONObject request = JSON.parseObject(read(exchange.getRequestBody()));
            JSONObject head = request == null ? null : request.getJSONObject("head");
            JSONObject body = request == null ? null : request.getJSONObject("body");
            String sign = head == null ? "" : String.valueOf(head.getString("sign"));
            Object answer;
            switch (path) {
                case "queryNearbyStation":
                    answer = nearby(body);
                    break;
                case "borrow":
                    answer = borrow(sign, body);
                    break;
                case "queryBorrowRecord":
                    answer = records(sign, body);
                    break;
                case "localUser":
                    answer = localUser(body);
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found");
                    return;
            }
            send(exchange, 200, "application/json", envelope("000000", "成功", answer));
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json", envelope("999999", "请求有误", null));
        }
    }

    private static JSONArray nearby(JSONObject body) {
        double lat = Double.parseDouble(body.getString("lat"));
        double lng = Double.parseDouble(body.getString("lng"));
        double radius = Double.parseDouble(body.getString("radius"));
        Pattern name = like(body.getString("siteName"));
        List<JSONObject> found = new ArrayList<>();
        for (String[] s : STATIONS) {
            double distance = distance(lat, lng, Double.parseDouble(s[3]), Double.parseDouble(s[4]));
            if (distance <= radius && name.matcher(s[2]).matches()) {
                JSONObject station = new JSONObject(true);
                station.put("SiteId", Integer.parseInt(s[0]));
                station.put("SiteNo", s[1]);
                station.put("SiteName", s[2]);
                station.put("Lat", s[3]);
                station.put("Lon", s[4]);
                station.put("SiteCap", s[5]);
                station.put("DevNum", s[6]);
                station.put("DevLeft", s[7]);
                station.put("SiteStatus", "1");
                station.put("distance", String.format(Locale.US, "%.2f", distance));
                found.add(station);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        return new JSONArray(new ArrayList<Object>(found));
    }

    private static JSONObject borrow(String sign, JSONObject body) {
        String device = body.getString("DEVICEID");
        String[] station = null;
        if (device != null && device.length() > 4 && device.substring(4).matches("\\d+")) {
            for (String[] s : STATIONS) {
                int dock = Integer.parseInt(device.substring(4));
                if (s[1].equals(device.substring(0, 4)) && dock >= 1 && dock <= Integer.parseInt(s[6])) {
                    station = s;
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        if (station == null || body.getString("IDNO") == null || body.getString("IDNO").isEmpty()) {
            answer.put("success", false);
            answer.put("Result", "01");
            answer.put("Msg", station == null ? "设备不存在" : "缺少证件号码");
            return answer;
        }
        JSONObject record = new JSONObject(true);
        record.put("BorrowBranch", station[2]);
        record.put("BorrowDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        record.put("ReturnBranch", "");
        record.put("ReturnDate", "");
        record.put("IsOutTime", "");
        synchronized (RECORDS) {
            List<JSONObject> list = RECORDS.get(sign);
            if (list == null) {
                list = new ArrayList<>();
                RECORDS.put(sign, list);
            }
            list.add(record);
        }
        answer.put("success", true);
        answer.put("Result", "00");
        answer.put("Msg", "");
        return answer;
    }

    private static JSONObject records(String sign, JSONObject body) {
        int index = Integer.parseInt(body.getString("pageIndex"));
        int size = Integer.parseInt(body.getString("pageSize"));
        List<Object> page = new ArrayList<>();
        synchronized (RECORDS) {
            List<JSONObject> list = RECORDS.get(sign);
            if (list != null) {
                List<JSONObject> newestFirst = new ArrayList<>(list);
                Collections.reverse(newestFirst);
                for (int i = index * size; i < newestFirst.size() && i < (index + 1) * size; i++) {
                    page.add(newestFirst.get(i));
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("TimeOutLimit", TIME_OUT_LIMIT);
        answer.put("SumIntergral", "0");
        answer.put("List", new JSONArray(page));
        return answer;
    }

    private static JSONObject localUser(JSONObject body) {
        String phone = body.getString("PhoneNum");
        JSONObject answer = new JSONObject(true);
        for (String[] user : LOCAL_USERS) {
            if (user[0].equals(phone)) {
                answer.put("Result", "00");
                answer.put("IDNo", user[1]);
                return answer;
            }
        }
        answer.put("Result", "01");
        answer.put("IDNo", "");
        return answer;
    }

    private static void page(HttpExchange exchange, String path) throws IOException {
        String title;
        if (path.equals("resource/rentalAgreement.html")) {
            title = "公共自行车租赁协议";
        } else if (path.equals("resource/depositAgreement.html")) {
            title = "押金协议";
        } else {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8",
                "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3></body></html>");
    }

    /** A SQL LIKE pattern: "%" any run of characters, "_" one character. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : (pattern == null ? "%" : pattern).toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    /** Great-circle distance in metres (haversine on the Earth's mean radius). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String envelope(String code, String message, Object body) {
        JSONObject head = new JSONObject(true);
        head.put("RTN_CODE", code);
        head.put("RTN_MSG", message);
        JSONObject answer = new JSONObject(true);
        answer.put("head", head);
        answer.put("body", body);
        return answer.toJSONString();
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
