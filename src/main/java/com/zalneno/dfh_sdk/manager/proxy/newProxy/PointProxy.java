/*
 * All four requests share one shape: a form with the current site number, a header with the ticket
 * read from preferences at call time, a post to the point service plus the method name, and
 * answer() to route the result. getPointBySiteid also writes the point total into preferences
 * before answering. Readers of CURRENT_USER_POINTS therefore see the new value by the time the
 * callback runs.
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

import org.json.JSONObject;

/**
 * 积分：当前站点的积分、签到状态、按积分编码获得积分（如 PT00000000001001 签到）、积分明细。
 * 请求发往积分服务（CityConfig.getPointUrl50() 加方法名），当前站点（CityConfig.getSiteNo50()）放在参数里，
 * 用户的 access ticket 放在请求头里。应答是 head（rtnCode "000000" 为成功，rtnMsg）加 body；
 * body 原样（JSON 文本）交给 onSuccess。失败时 onFailed 收到服务端的 rtnCode 和 rtnMsg，
 * 或没有正常应答时的 HTTP 状态（连不上为 "0"）。
 */
public class PointProxy extends BaseProxy {

    private static final String SUCCESS = "000000";

    private static PointProxy sInstance = null;

    private PointAgent mPointAgent;

    private PointProxy(Context context) {
        super(context);
    }

    /**
     * Keeps one proxy per process, and the first Context is the one used for preference reads and
     * writes.
     */
    public static synchronized PointProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PointProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mPointAgent = new PointAgent();
    }

    /**
     * 查询我的积分：body 里 points 为累计积分，成功时存入 CURRENT_USER_POINTS。
     * 登录和切换城市后以 null 调用，只为刷新这份缓存。
     */
    public void getPointBySiteid(final PointsCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The site is read at call time, so after a city switch the next call uses the new site.
        params.put("site_id", CityConfig.getSiteNo50());

        mPointAgent.post("getPointBySiteid", params, ticketHeader(), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                String failure = failureCode(status, content);
                if (failure == null) {
                    JSONObject body = content.optJSONObject("body");
                    // The cache is written only when the body has points. optInt stores 120 for
                    // the string "120" and 0 for a value that is not a number, such as "abc".
                    if (body != null && body.has("points")) {
                        SpUtils.putValueToSp(mContext, CachConstants.CURRENT_USER_POINTS, body.optInt("points"));
                    }
                }
                // This runs after the cache write, so the callback already sees the stored total.
                answer(callback, failure, content);
            }
        });
    }

    /**
     * 积分状态：body 里 isSign（今天是否已签到）、continuity_count（连续签到天数）、point_rule（规则）
     */
    public void getPointStatus(String pointsCode, final PointsCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("site_id", CityConfig.getSiteNo50());
        params.put("points_code", pointsCode);

        mPointAgent.post("getPointStatus", params, ticketHeader(), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                answer(callback, failureCode(status, content), content);
            }
        });
    }

    /**
     * 按积分编码获得积分：body 里 points_count（本次获得）、points（累计）
     */
    public void productPoint(String pointsCode, final PointsCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("site_id", CityConfig.getSiteNo50());
        params.put("points_code", pointsCode);

        mPointAgent.post("productPoint", params, ticketHeader(), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                answer(callback, failureCode(status, content), content);
            }
        });
    }

    /**
     * 积分明细一页（type：“0” 全部，“1” 获得，“2” 消费）：body 里 pointsLogInfos 为
     * {points_name, points_createtime, points_count, points_exchange} 的数组
     */
    public void getPointDetail(int pageNo, int pageSize, String type, final PointsCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("site_id", CityConfig.getSiteNo50());
        // Page values go in as Integer objects here, while the other proxies send their pages as
        // strings.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", type);

        mPointAgent.post("getPointDetail", params, ticketHeader(), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                answer(callback, failureCode(status, content), content);
            }
        });
    }

    private static void answer(PointsCallback callback, String failure, JSONObject content) {
        // A null callback is allowed; the request has already run, and any cache write has already
        // happened.
        if (callback == null) {
            return;
        }
        if (failure == null) {
            // failure is null only when the status was 200 and content was present, so content can
            // be read without a check.
            Object body = content.opt("body");
            callback.onSuccess(body != null ? body.toString() : "");
        } else {
            // After a transport failure content may be null, so msg falls back to ""; for example,
            // status 0 gives onFailed("0", "").
            JSONObject head = content != null ? content.optJSONObject("head") : null;
            callback.onFailed(failure, head != null ? head.optString("rtnMsg") : "");
        }
    }

    private ContentValues ticketHeader() {
        ContentValues header = new ContentValues(1);
        // The ticket is read per request, so a fresh ticket after login applies without rebuilding
        // the proxy.
        header.put(CachConstants.CURRENT_ACCESS_TICKET,
                SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));
        return header;
    }

    /** null when the answer is a success, else the rtnCode, or the HTTP status as text */
    private static String failureCode(int status, JSONObject content) {
        if (status != 200 || content == null) {
            // For example, status 503 gives "503", and a 200 whose head lacks rtnCode gives "",
            // which still counts as a failure.
            return Integer.toString(status);
        }
        JSONObject head = content.optJSONObject("head");
        String rtnCode = head != null ? head.optString("rtnCode") : "";
        return SUCCESS.equals(rtnCode) ? null : rtnCode;
    }

    private static class PointAgent extends BaseAgent {

        void post(String path, HashMap<String, Object> params, ContentValues header, AgentCallback callback) {
            // The method name is appended to the base address, and no separator is added here.
            sendPostRequest(CityConfig.getPointUrl50() + path, params, callback, 0, header);
        }
    }

    /**
     * 积分请求的回调：onSuccess 收到应答的 body（JSON 文本）
     */
    public interface PointsCallback {
        /**
         * When getPointBySiteid is called with a null callback, neither method is called.
         */
        void onSuccess(String result);

        void onFailed(String code, String msg);
    }
}
