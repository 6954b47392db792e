/*
 * Fetches service lists and channel ads through ServiceAgent and hands each answer to the caller
 * as JSON text. Each public method packs its arguments into a params map under keys named after
 * them, and only getServiceList also puts the access ticket in a header. One ServiceAgentCallback
 * per request turns the agent's answer, delivered on the main thread, into onSuccess with the
 * re-serialized JSON or onFailed with the HTTP status.
 */
package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.agent.ServiceAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Service lists and channel ads. A 200 answer reaches onSuccess as the whole answer text, which
 * the caller parses into its own response class; anything else reaches onFailed with the status.
 * The request params are named after the arguments; the access ticket goes as a header, as the
 * other agents send it.
 */
public class ServiceProxy extends BaseProxy {

    private static ServiceProxy sInstance = null;

    private ServiceAgent mServiceAgent;

    private ServiceProxy(Context context) {
        super(context);
    }

    /**
     * Lazily made singleton; the synchronized getter keeps two threads from each building a proxy
     * and an agent.
     */
    public static synchronized ServiceProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ServiceProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mServiceAgent = new ServiceAgent();
    }

    public void getServiceList(String accessTicket, String channelId, String cityCode, String clientId,
                               final ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channelId", channelId);
        params.put("cityCode", cityCode);
        params.put("clientId", clientId);
        ContentValues header = new ContentValues(1);
        // The ticket goes as a header under CachConstants.CURRENT_ACCESS_TICKET, the same key the
        // other proxies use, and not in the params.
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessTicket);
        mServiceAgent.getServiceList(params, new ServiceAgentCallback(callback), header);
    }

    public void getChannelAdList(String userId, String channelId, String size, final ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("channelId", channelId);
        // size is sent as the string the caller gives, so Gson writes it quoted in the JSON body,
        // for example "size":"10" rather than 10.
        params.put("size", size);
        mServiceAgent.getChannelAdList(params, new ServiceAgentCallback(callback));
    }

    public void getMoreServiceList(String type, String cityCode, final ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("cityCode", cityCode);
        mServiceAgent.getMoreServiceList(params, new ServiceAgentCallback(callback));
    }

    public void getServiceListByGroupID(String groupId, final ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        mServiceAgent.getServiceListByGroupID(params, new ServiceAgentCallback(callback));
    }

    private static class ServiceAgentCallback implements BaseAgent.AgentCallback {

        private final ServiceCallback callback;

        ServiceAgentCallback(ServiceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onObjectReceived(int status, JSONObject content) {
            if (callback == null) {
                return;
            }
            // content.toString() re-serializes the parsed object, so spacing and escaping can
            // differ from the server's text. A 200 with an unparsable body has null content and
            // reaches onFailed(200); no HTTP answer gives onFailed(0).
            if (status == 200 && content != null) {
                callback.onSuccess(content.toString());
            } else {
                callback.onFailed(status);
            }
        }
    }

    public interface ServiceCallback {
        void onSuccess(String data);

        void onFailed(int errorCode);
    }
}
