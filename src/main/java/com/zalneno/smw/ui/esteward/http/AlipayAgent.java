/*
 * Wraps three POST endpoints under the URL from ServerConfig.getAliPayUrl(). One fetches
 * authorization info, and two exchange an auth code and city id for an access ticket; the last of
 * these also sends a mobile number and verification code. Callers take the single instance from
 * obtain() and pass an HttpCallBack. InspectRestCreator turns each response string into a
 * JSONObject through parseDefault. The anonymous AgentCallback then reads head.rtnCode: "000000"
 * leads to onSuccess with one string from body, any other code leads to onFailed with rtnCode and
 * rtnMsg, and any exception while reading is reported with the HTTP status code as the error text.
 */
package com.zalneno.smw.ui.esteward.http;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class AlipayAgent extends BaseAgent {
    /**
     * Read once, when the class initializes, and each method appends its endpoint code to it, e.g.
     * BASE_URL + "CW0306". A different value that ServerConfig returns later is not picked up.
     */
    private static final String BASE_URL = ServerConfig.getAliPayUrl();
    /**
     * A no-argument Handler binds to the looper of the thread that builds it, which here is the
     * thread that first calls obtain(). Building it on a thread without a looper throws.
     */
    private Handler mHandler = new Handler();
    private Gson mGson;

    /**
     * The constructor is private, so the only instance is the one AlipayAgentHolder builds. It
     * installs the rest creator that runs every response through parseDefault.
     */
    private AlipayAgent() {
        mRestCreator = new InspectRestCreator();
        mGson = new Gson();
    }

    /**
     * The holder class is loaded, and the instance built, only on the first call. The JVM's
     * class-initialization locking keeps two concurrent first calls from building two instances.
     */
    public static AlipayAgent obtain() {
        return AlipayAgentHolder._INS;
    }

    /**
     * 获取支付宝授权信息
     * @param cb
     */
    public void getAliAuthInfo(final HttpCallBack<String> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "getAliAuthInfo");
        String url = BASE_URL + "CW0306";
        HashMap<String, Object> params = new HashMap<>();
        ContentValues header = new ContentValues(1);
        String accessCookie = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessCookie);
        // Posts with no parameter map. The response arrives in onObjectReceived as the JSONObject
        // that InspectRestCreator built.
        sendPostRequest(url, null, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject response) {
                try {
                    // optJSONObject yields null when head is missing or is not an object. The next
                    // line then throws NullPointerException, and the catch turns that into
                    // onFailed(statusCode + "", ...).
                    JSONObject head = response.optJSONObject("head");
                    final String rtnCode = head.optString("rtnCode");
                    final String message = head.optString("rtnMsg");
                    // optString gives "" for a missing rtnCode, so that case fails with an empty
                    // code. Success needs exactly "000000"; for example "000001" goes to
                    // onFailed("000001", rtnMsg).
                    if (!TextUtils.isEmpty(rtnCode) && rtnCode.equals("000000")) {
                        JSONObject body = response.optJSONObject("body");
                        // A missing authinfo key yields "" rather than an exception, so onSuccess
                        // can receive an empty string.
                        final String authInfo = body.optString("authinfo");
                        // cb runs directly on whatever thread delivers onObjectReceived; nothing
                        // here posts it to another thread.
                        cb.onSuccess(authInfo);
                    } else {
                        cb.onFailed(rtnCode, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Example: a status-200 body with no head reports error "200" together with
                    // the NullPointerException's message, which may be null.
                    cb.onFailed(statusCode + "", e.getMessage());
                }
            }
        }, 0, null);
    }

    /**
     * 获取AccessTicket
     * @param authCode
     * @param cityId
     * @param cb
     */
    public void getTicket(String authCode, String cityId, final HttpCallBack<String> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "getTicket");
        // Sends the caller's auth code and city id as AUTHCODE and CITYID.
        String url = BASE_URL + "CW0307";
        HashMap<String, Object> params = new HashMap<>();
        params.put("AUTHCODE", authCode);
        params.put("CITYID", cityId);
        // Same head and body checks as getAliAuthInfo, but the success value is body.accessTicket.
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject response) {
                try {
                    JSONObject head = response.optJSONObject("head");
                    final String rtnCode = head.optString("rtnCode");
                    final String message = head.optString("rtnMsg");
                    if (!TextUtils.isEmpty(rtnCode) && rtnCode.equals("000000")) {
                        JSONObject body = response.optJSONObject("body");
                        // Nothing here stores the ticket. InspectAgent reads its header value
                        // through SpUtils under CachConstants.CURRENT_ACCESS_TICKET, so saving the
                        // ticket there is left to the caller.
                        final String accessTicket = body.optString("accessTicket");
                        cb.onSuccess(accessTicket);
                    } else {
                        cb.onFailed(rtnCode, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFailed(statusCode + "", e.getMessage());
                }
            }
        }, 0, null);
    }

    /**
     * 获取AccessTicket，并绑定手机号
     * @param authCode
     * @param cityId
     * @param cb
     */
    public void getTicketAndBind(String authCode, String cityId, String mobileNum, String vCode, final HttpCallBack<String> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "getTicketAndBind");
        // Same request as getTicket, plus MOBILENUM and VCODE.
        String url = BASE_URL + "CW0308";
        HashMap<String, Object> params = new HashMap<>();
        params.put("AUTHCODE", authCode);
        params.put("CITYID", cityId);
        params.put("MOBILENUM", mobileNum);
        params.put("VCODE", vCode);
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject response) {
                try {
                    JSONObject head = response.optJSONObject("head");
                    final String rtnCode = head.optString("rtnCode");
                    final String message = head.optString("rtnMsg");
                    if (!TextUtils.isEmpty(rtnCode) && rtnCode.equals("000000")) {
                        JSONObject body = response.optJSONObject("body");
                        final String accessTicket = body.optString("accessTicket");
                        cb.onSuccess(accessTicket);
                    } else {
                        cb.onFailed(rtnCode, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing body or a null response ends here, with the status code as the
                    // error text.
                    cb.onFailed(statusCode + "", e.getMessage());
                }

            }
        }, 0, null);
    }

    /**
     * Replaces the base parsing so every response string goes through parseDefault. responseCode
     * is not consulted in this step.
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

    private static class AlipayAgentHolder {
        /**
         * Built the first time obtain() touches this holder class.
         */
        private static AlipayAgent _INS = new AlipayAgent();
    }

}
