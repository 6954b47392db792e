/*
 * Sends two POSTs to the URL from ServerConfig.getAnonymousUrl(): one uploads an image string and
 * one publishes a question with text, coordinates, address and image URL. Callers take the single
 * instance from obtain(). Each callback receives the raw response string, and only status 200 with
 * a non-null body counts as success. Success and failure are both posted through mHandler, so the
 * HttpCallBack methods run on the looper thread that was current when obtain() first built the
 * instance. Failure bodies are parsed into HttpStatusModel, and a body that cannot be read becomes
 * error "999998" with a fixed message.
 */
package com.zalneno.smw.ui.esteward.http;

import android.os.Handler;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.EventModel;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：匿名请求管理类
 */
public class AnonymousAgent extends BaseAgent {
    /**
     * Fixed when the class initializes; each method appends an endpoint code such as "CW4002".
     */
    private static final String BASE_URL = ServerConfig.getAnonymousUrl();
    /**
     * Bound to the looper of the thread that first calls obtain(), because that call builds the
     * instance. Every callback in this class is posted here.
     */
    private Handler mHandler = new Handler();
    private Gson mGson;

    /**
     * The constructor is private, so the only instance comes from AnonymousAgentHolder. It installs
     * the rest creator that runs every response through parseDefault.
     */
    private AnonymousAgent() {
        // Installs InspectRestCreator, so responses pass through parseDefault, plus one Gson that
        // both callbacks share.
        mRestCreator = new InspectRestCreator();
        mGson = new Gson();
    }

    /**
     * The holder class is loaded lazily on the first call, and class initialization lets only one
     * instance be built.
     */
    public static AnonymousAgent obtain() {
        return AnonymousAgentHolder._INS;
    }

    /**
     * 上传图片
     * @param imgStr
     * @param cb
     */
    public void uploadImageOfVoice(String imgStr, final HttpCallBack<String> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "uploadImageOfVoice");
        // Sends the image under IMG_STR as the string the caller has already prepared.
        String url = BASE_URL + "CW4002";
        HashMap<String, Object> params = new HashMap<>();
        params.put("IMG_STR", imgStr);
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                // Example: status 200 with body "/upload/a.jpg" hands that exact text to
                // onSuccess. A 200 with a null body, or any other status, takes the failure
                // branch.
                if (statusCode == 200 && returnJson != null) {
                    //success
                    final String filePath = returnJson;
                    // Posting moves the callback onto mHandler's looper thread instead of the
                    // thread that delivered the response.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(filePath);
                        }
                    });
                } else {
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        // Gson returns null for a null or empty body; that case is still
                        // reported to the caller as a failure below.
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // "999998" is the fallback code that this class and InspectAgent use for a
                        // body they cannot read.
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    // Reached when Gson returned null without throwing; it gives that case the
                    // same code and message as a parse exception.
                    if (statusModel == null) {
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    // statusModel is assigned more than once, so it is not effectively final. It
                    // is copied here so the anonymous Runnable can capture it.
                    final HttpStatusModel finalStatusModel = statusModel;
                    if (finalStatusModel != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }

                }
            }
        }, 0, null);
    }

    /**
     * 发布语音提问
     * @param title
     * @param content
     * @param x
     * @param y
     * @param address
     * @param imageUrl
     * @param cb
     */
    public void publishQuestionOfVoice(String title, String content, String x, String y,
                                       String address, String imageUrl, final HttpCallBack<EventModel> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "publishQuestionOfVoice");
        // Publishes a question. AREA_CODE comes from CityConfig at call time rather than from an
        // argument, and TYPE_ID is always an empty string.
        String url = BASE_URL + "CW4001";
        HashMap<String, Object> params = new HashMap<>();
        params.put("TITLE", title);
        params.put("CONTENT", content);
        params.put("ADDRESS", address);
        params.put("AREA_CODE", CityConfig.getCityCode());
        params.put("IMAGE_URL", imageUrl);
        // The coordinates travel as the caller's strings, with no numeric check.
        params.put("X", x);
        params.put("Y", y);
        params.put("TYPE_ID", "");
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                if (statusCode == 200 && returnJson != null) {
                    //success
                    final EventModel bean;
                    try {
                        // For a 200 with an empty body, Gson returns null without throwing, so
                        // onSuccess can receive null.
                        bean = mGson.fromJson(returnJson, EventModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        // The return stops the success post below from also running after the
                        // failure post.
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                        // Turning a null result into an exception lets the single catch block
                        // build the fallback for both null and malformed bodies.
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    final HttpStatusModel finalStatusModel = statusModel;
                    if (finalStatusModel != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }

                }
            }
        }, 0, null);
    }

    /**
     * Sends every response string through parseDefault; the responseCode argument is not used
     * here.
     */
    private class InspectRestCreator extends RestCreator {

        protected InspectRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int responseCode) {
            return parseDefault(responseStr);
        }
    }

    private static class AnonymousAgentHolder {
        /**
         * Created on the first obtain() call.
         */
        private static AnonymousAgent _INS = new AnonymousAgent();
    }

}
