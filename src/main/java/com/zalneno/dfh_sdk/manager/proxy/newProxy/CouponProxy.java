/*
 * Fetches one page of the user's coupons. getCouponList builds the form parameters, reads the
 * ticket from shared preferences for the header, and posts through the private agent. The agent's
 * callback then sorts the answer three ways: a transport failure, a service refusal, or the body
 * array. Each of these goes to a different callback method.
 */
package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券：用户已兑换的优惠券列表。请求发往优惠券服务（CityConfig.getCouponUrl() 加方法名），
 * 用户的 access ticket 放在请求头里。应答为 head（rtnCode "000000" 为成功，rtnMsg）加 body（优惠券数组）。
 * 没有正常应答时 onFailed(int, String) 收到 HTTP 状态（连不上为 0）；服务端拒绝时
 * onFailed(String, String) 收到 rtnCode 和 rtnMsg。
 */
public class CouponProxy extends BaseProxy {

    private static final String SUCCESS = "000000";

    /**
     * Created once by getInstance and then held in this static field, so the Context from the
     * first call is kept and later ones are ignored.
     */
    private static CouponProxy sInstance = null;

    private CouponAgent mCouponAgent;

    private CouponProxy(Context context) {
        super(context);
    }

    public static synchronized CouponProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CouponProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        // This is the only place the agent is assigned, so it must have run before getCouponList
        // is first called.
        mCouponAgent = new CouponAgent();
    }

    /**
     * 用户的优惠券一页（status：“0” 可使用，“1” 不可使用，“2” 已过期；cpId 为空时不限券种）：
     * 成功时 onSuccess 收到 body 的优惠券数组（JSONArray，toString() 为 JSON 文本）
     */
    public void getCouponList(String userId, String cpId, String status, String pageNo, String pageSize,
                              final CouponCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("cpId", cpId);
        params.put("status", status);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ContentValues header = new ContentValues(1);
        // The ticket is read on every request, so a ticket stored after login is used by the next
        // call without rebuilding the proxy.
        header.put(CachConstants.CURRENT_ACCESS_TICKET,
                SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));

        mCouponAgent.post("getCouponList", params, header, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                // The int overload of onFailed marks a missing or non-200 answer; for example,
                // status 500 gives onFailed(500, "").
                if (status != 200 || content == null) {
                    callback.onFailed(status, "");
                    return;
                }
                JSONObject head = content.optJSONObject("head");
                // With no head the code is empty, which fails the comparison, so the call ends in
                // onFailed("", "").
                String rtnCode = head != null ? head.optString("rtnCode") : "";
                if (!SUCCESS.equals(rtnCode)) {
                    callback.onFailed(rtnCode, head != null ? head.optString("rtnMsg") : "");
                    return;
                }
                JSONArray body = content.optJSONArray("body");
                // A missing body becomes an empty array, so onSuccess never receives null.
                callback.onSuccess(body != null ? body : new JSONArray());
            }
        });
    }

    private static class CouponAgent extends BaseAgent {

        void post(String path, HashMap<String, Object> params, ContentValues header, AgentCallback callback) {
            sendPostRequest(CityConfig.getCouponUrl() + path, params, callback, 0, header);
        }
    }

    public interface CouponCallback {
        void onSuccess(Object t);

        void onFailed(int code, String msg);

        void onFailed(String code, String msg);
    }
}
