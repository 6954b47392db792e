package com.zalneno.dfh_sdk.manager.base;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the agents that post to the servers. A request is the params map sent as a JSON body,
 * with the ContentValues as HTTP headers. The answer comes back on the main thread as the HTTP
 * status and the body parsed by the agent's RestCreator; a post that gets no HTTP answer (bad
 * address, no connection) answers with status 0 and a null object.
 */
public abstract class BaseAgent {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient sClient = new OkHttpClient();

    protected RestCreator mRestCreator = new RestCreator();

    protected Gson mGson = new Gson();

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AgentCallback {
        void onObjectReceived(int status, JSONObject content);
    }

    /**
     * Turns a response body into the object handed to the AgentCallback. By default only a 200
     * body is parsed; agents that want every body parsed override parseResponseStr.
     */
    public static class RestCreator {

        protected RestCreator() {
        }

        protected JSONObject parseResponseStr(String responseStr, int responseCode) {
            if (responseCode == 200) {
                return parseDefault(responseStr);
            }
            return null;
        }

        protected JSONObject parseDefault(String responseStr) {
            if (responseStr == null) {
                return null;
            }
            try {
                return new JSONObject(responseStr);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    protected void sendPostRequest(String url, HashMap<String, Object> params, final AgentCallback callback,
                                   int tag, ContentValues header) {
        final RestCreator creator = mRestCreator;
        post(url, params, tag, header, mGson, mHandler, new PostAnswer() {
            @Override
            public void onAnswer(int status, String body) {
                if (callback != null) {
                    callback.onObjectReceived(status, body == null ? null : creator.parseResponseStr(body, status));
                }
            }
        });
    }

    /** One post's answer: the HTTP status and the body text, or status 0 and a null body when no answer came. */
    public interface PostAnswer {
        void onAnswer(int status, String body);
    }

    /**
     * Posts the params map as a JSON body, with the ContentValues as HTTP headers, and hands the
     * answer to the handler's thread. Both agent bases (this one and newAgen.BaseAgent) post through it.
     */
    public static void post(String url, HashMap<String, Object> params, int tag, ContentValues header, Gson gson,
                            final Handler handler, final PostAnswer answer) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(Integer.valueOf(tag));
            if (header != null) {
                for (Map.Entry<String, Object> entry : header.valueSet()) {
                    Object value = entry.getValue();
                    builder.addHeader(entry.getKey(), value != null ? value.toString() : "");
                }
            }
            String body = gson.toJson(params != null ? params : new HashMap<String, Object>());
            request = builder.post(RequestBody.create(JSON_TYPE, body)).build();
        } catch (RuntimeException e) {
            e.printStackTrace();
            deliver(handler, answer, 0, null);
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                deliver(handler, answer, 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String responseStr;
                try {
                    responseStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    deliver(handler, answer, 0, null);
                    return;
                } finally {
                    response.close();
                }
                deliver(handler, answer, code, responseStr);
            }
        });
    }

    private static void deliver(Handler handler, final PostAnswer answer, final int status, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(status, body);
            }
        });
    }
}
