/*
 * Sends POST requests for an event's instruction and turns each reply into one string for a
 * SendAnswerCallback. Both methods put a fresh QuestionRestCreator into the inherited mRestCreator
 * and pass the request to sendPostRequest with the caller's tag and ContentValues. They then parse
 * the reply body as JSON. The only difference is the field they read: sendVerifyAgent uses a key
 * from StringLookup, and getVerifyAgent uses answer_content.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditorVerifyAgent extends BaseAgent {

    /**
     * Only the String form of onFailed is called in this class; neither method here calls
     * onFailed(int).
     */
    public interface SendAnswerCallback {
        void onSuccess(String status);

        void onFailed(String failedMsg);

        void onFailed(int code);
    }
    
    public void sendVerifyAgent(String url, HashMap<String, Object> params, final SendAnswerCallback callback, int tag, ContentValues contentValues) {
        // Each call replaces the shared mRestCreator, so the creator in place is always the one
        // from the latest call.
        mRestCreator = new QuestionRestCreator();
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int code, String objStr) {
                // With a null callback the reply is dropped. Success needs both code 200 and a
                // body. A 500 reply gives onFailed("500"), and a 200 body that is not valid JSON
                // gives onFailed("200").
                if (callback != null) {
                    if (code == 200 && objStr != null) {
                        try {
                            JSONObject obj = new JSONObject(objStr);
                            String general_answer = obj.optString(StringLookup.lookup(""));
                            callback.onSuccess(general_answer);
                        } catch (JSONException e) {
                            callback.onFailed(Integer.toString(code));
                        }
                    } else {
                        callback.onFailed(Integer.toString(code));
                    }
                }
            }
        }, tag, contentValues);
    }

    public void getVerifyAgent(String url, HashMap<String, Object> params, final SendAnswerCallback callback, int tag, ContentValues contentValues) {
        mRestCreator = new QuestionRestCreator();
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int code, String objStr) {
                if (callback != null) {
                    if (code == 200 && objStr != null) {
                        try {
                            JSONObject obj = new JSONObject(objStr);
                            // A reply that lacks this field still reaches onSuccess, carrying
                            // optString's empty default.
                            String general_answer = obj.optString("answer_content");
                            callback.onSuccess(general_answer);
                        } catch (JSONException e) {
                            callback.onFailed(Integer.toString(code));
                        }
                    } else {
                        callback.onFailed(Integer.toString(code));
                    }
                }
            }
        }, tag, contentValues);
    }

    private class QuestionRestCreator extends RestCreator {
        protected QuestionRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int tag) {
            return this.parseDefault(responseStr);
        }
    }

}
