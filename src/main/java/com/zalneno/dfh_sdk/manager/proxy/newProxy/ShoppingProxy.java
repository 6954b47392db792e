/*
 * Each public call builds a parameter map and hands it to a private agent that posts it to the
 * shopping service. The agent's raw reply (HTTP status plus parsed JSON) goes through failureCode
 * first, so a failed call never reaches the body parser. On success the body is turned back into a
 * string and Gson builds the typed models, which go to the caller's callback. The agent only
 * exists after initialize() has set mShoppingAgent, and both calls depend on that field.
 */
package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingCommodityModel;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingPayCommodityModel;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingPayResultModel;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分商城：商品列表（含可兑换的优惠券）和用积分下单。请求发往商城服务（CityConfig.getShoppingUrl() 加方法名），
 * 下单时用户的 access ticket 放在请求头里。应答为 head（rtnCode "000000" 为成功）加 body。
 * 失败时回调收到：服务端的 rtnCode（非数字时为 -1），或没有正常应答时的 HTTP 状态（连不上为 0）。
 */
public class ShoppingProxy extends BaseProxy {

    private static final String SUCCESS = "000000";

    /**
     * Holds the one instance. The Context passed on the first getInstance call is the one kept,
     * and later calls ignore their argument.
     */
    private static ShoppingProxy sInstance = null;

    private ShoppingAgent mShoppingAgent;

    private ShoppingProxy(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads racing on the first call still get the same instance.
     */
    public static synchronized ShoppingProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShoppingProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mShoppingAgent = new ShoppingAgent();
    }

    /**
     * 商品列表一页：body 为商品数组
     */
    public void getCommodityList(final ShoppingCommodityCallback callback, String status, String commodityType,
                                 String pageNo, String pageSize) {
        // The four paging values are sent as the strings given. A null argument is stored in the
        // map as null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        params.put("commodityType", commodityType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        mShoppingAgent.post("getCommodityList", params, null, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                // failureCode returns null only for HTTP 200 with rtnCode "000000", so this early
                // return covers both transport errors and refusals from the server.
                Integer failure = failureCode(status, content);
                if (failure != null) {
                    callback.onFailed(failure);
                    return;
                }
                // optJSONArray gives null when body is missing or is not an array. The "[]"
                // fallback makes Gson return an empty list instead of handing null to onSuccess.
                JSONArray body = content.optJSONArray("body");
                List<ShoppingCommodityModel> list = mShoppingAgent.parseCommodities(
                        body != null ? body.toString() : "[]");
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 用积分购买所列商品（每项 commodityId、commodityNum）；addressId 为收货地址，虚拟商品为 null
     */
    public void payCommodity(String addressId, List<ShoppingPayCommodityModel> commodities,
                             final ShoppingPayCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("addressId", addressId);
        params.put("commodities", commodities);
        // Sized for its one entry: the ticket stored under CachConstants.CURRENT_ACCESS_TICKET,
        // sent as a header under that same key.
        ContentValues header = new ContentValues(1);
        header.put(CachConstants.CURRENT_ACCESS_TICKET,
                SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));

        mShoppingAgent.post("payCommodity", params, header, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                Integer failure = failureCode(status, content);
                if (failure != null) {
                    callback.onFailed(failure);
                    return;
                }
                // A missing or non-object body falls back to "{}", which gives a result model with
                // every field left at its default.
                JSONObject body = content.optJSONObject("body");
                callback.onSuccess(mShoppingAgent.parsePayResult(body != null ? body.toString() : "{}"));
            }
        });
    }

    /** null on a success, else the rtnCode as a number (-1 when it is not one), or the HTTP status */
    private static Integer failureCode(int status, JSONObject content) {
        // Any non-200 status is returned as the failure code itself, e.g. 404 gives 404. So does a
        // 200 whose content is null, which gives 200.
        if (status != 200 || content == null) {
            return status;
        }
        JSONObject head = content.optJSONObject("head");
        // A missing head yields "", which is not SUCCESS and fails parseInt, so it reports -1.
        // Example: rtnCode "100023" gives 100023, and "E001" gives -1.
        String rtnCode = head != null ? head.optString("rtnCode") : "";
        if (SUCCESS.equals(rtnCode)) {
            return null;
        }
        try {
            return Integer.parseInt(rtnCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Static nested, so it keeps no reference to the proxy. Each method name is the last path
     * segment of the request URL.
     */
    private static class ShoppingAgent extends BaseAgent {

        void post(String path, HashMap<String, Object> params, ContentValues header, AgentCallback callback) {
            // The base URL and path are joined with no separator added, e.g. path "payCommodity"
            // yields getShoppingUrl() + "payCommodity".
            sendPostRequest(CityConfig.getShoppingUrl() + path, params, callback, 0, header);
        }

        List<ShoppingCommodityModel> parseCommodities(String json) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ShoppingCommodityModel items rather than generic maps.
            return mGson.fromJson(json, new TypeToken<List<ShoppingCommodityModel>>() {
            }.getType());
        }

        ShoppingPayResultModel parsePayResult(String json) {
            return mGson.fromJson(json, ShoppingPayResultModel.class);
        }
    }

    /**
     * onFailed receives whatever failureCode returned: the HTTP status or the numeric rtnCode.
     */
    public interface ShoppingCommodityCallback {
        void onSuccess(List<ShoppingCommodityModel> list);

        void onFailed(int code);
    }

    public interface ShoppingPayCallback {
        void onSuccess(ShoppingPayResultModel result);

        void onFailed(int failCode);
    }
}
