package com.zalneno.dfh_sdk.manager.base.newAgen;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the newer agents. A request is the params map sent as a JSON body, with the
 * ContentValues as HTTP headers. The answer comes back on the main thread as the HTTP status and
 * the body text, which the agent parses itself (into its own response class); a post that gets
 * no HTTP answer (bad address, no connection) answers with status 0 and a null body.
 */
public abstract class BaseAgent {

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
        com.zalneno.dfh_sdk.manager.base.BaseAgent.post(url, params, tag, header, mGson, mHandler,
                new com.zalneno.dfh_sdk.manager.base.BaseAgent.PostAnswer() {
            @Override
            public void onAnswer(int status, String body) {
                if (callback != null) {
                    callback.onObjectReceived(status, body);
                }
            }
        });
    }
}
