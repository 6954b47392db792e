/*
 * Fetches one page of news items. getNewsList copies the site, channel and paging values from the
 * request into the form and posts it with no header. It then turns the answer's body array into
 * NewsListResponse objects through the agent's Gson before calling onSuccess. Every failure is
 * reduced to a single int code.
 */
package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯：按站点和频道分页取资讯列表。请求发往资讯服务（CityConfig.getInformationUrl50()），
 * 应答为 head（rtnCode "000000" 为成功）加 body（资讯数组）。
 * 失败时回调收到：服务端的 rtnCode（非数字时为 -1），或没有正常应答时的 HTTP 状态（连不上为 0）。
 */
public class InformationProxy extends BaseProxy {

    private static final String SUCCESS = "000000";

    private static InformationProxy sInstance = null;

    private InformationAgent mInformationAgent;

    private InformationProxy(Context context) {
        super(context);
    }

    /**
     * Keeps one proxy per process, and the first Context passed in is the one kept.
     */
    public static synchronized InformationProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InformationProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mInformationAgent = new InformationAgent();
    }

    public void getNewsList(NewsListRequest request, final NewsListCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("siteId", request.getSiteId());
        params.put("channelId", request.getChannelId());
        params.put("pageNo", request.getPageNo());
        params.put("pageSize", request.getPageSize());
        mInformationAgent.getNewsList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (status != 200 || content == null) {
                    // The status is passed through unchanged; for example, 404 gives
                    // onFailed(404).
                    callback.onFailed(status);
                    return;
                }
                JSONObject head = content.optJSONObject("head");
                String rtnCode = head != null ? head.optString("rtnCode") : "";
                if (!SUCCESS.equals(rtnCode)) {
                    // Turns the text code into an int: "100001" gives 100001 and "000123" gives
                    // 123. Letters, the empty code from a missing head, or a value beyond int
                    // range all give -1.
                    int code;
                    try {
                        code = Integer.parseInt(rtnCode);
                    } catch (NumberFormatException e) {
                        code = -1;
                    }
                    callback.onFailed(code);
                    return;
                }
                JSONArray body = content.optJSONArray("body");
                // A missing body is parsed as "[]", so the callback gets an empty list rather than
                // null.
                List<NewsListResponse> list = mInformationAgent.parseNews(body != null ? body.toString() : "[]");
                callback.onSuccess(list);
            }
        });
    }

    private static class InformationAgent extends BaseAgent {

        void getNewsList(HashMap<String, Object> params, AgentCallback callback) {
            // Posts to the fixed news address with no extra header, unlike the other proxies,
            // which send the ticket.
            sendPostRequest(CityConfig.getInformationUrl50(), params, callback, 0, null);
        }

        List<NewsListResponse> parseNews(String json) {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // NewsListResponse objects instead of generic maps.
            return mGson.fromJson(json, new TypeToken<List<NewsListResponse>>() {
            }.getType());
        }
    }

    public interface NewsListCallback {
        void onSuccess(List<NewsListResponse> lists);

        void onFailed(int code);
    }
}
