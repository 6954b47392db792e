package com.zalneno.dfh_sdk.manager.base.newAgen;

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
 * Base of the newer agents. A request is the params map sent as a JSON body, with the
 * ContentValues as HTTP headers. The answer comes back on the main thread as the HTTP status and
 * the body text, which the agent parses itself (into its own response class); a post that gets
 * no HTTP answer (bad address, no connection) answers with status 0 and a null body.
 */
public abstract class BaseAgent {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient sClient = new OkHttpClient();

    protected RestCreator mRestCreator = new RestCreator();

    protected Gson mGson = new Gson();

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AgentCallback {
        void onObjectReceived(int status, String content);
    }

    /**
     * Parses a response body into a JSONObject, for agents that read the body as JSON. By default
     * only a 200 body is parsed; agents that want every body parsed override parseResponseStr.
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
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(Integer.valueOf(tag));
            if (header != null) {
                for (Map.Entry<String, Object> entry : header.valueSet()) {
                    Object value = entry.getValue();
                    builder.addHeader(entry.getKey(), value != null ? value.toString() : "");
                }
            }
            String body = mGson.toJson(params != null ? params : new HashMap<String, Object>());
            request = builder.post(RequestBody.create(JSON_TYPE, body)).build();
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(callback, 0, null);
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                answer(callback, 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String responseStr;
                try {
                    responseStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    answer(callback, 0, null);
                    return;
                } finally {
                    response.close();
                }
                answer(callback, code, responseStr);
            }
        });
    }

    private void answer(final AgentCallback callback, final int status, final String content) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onObjectReceived(status, content);
            }
        });
    }
}
