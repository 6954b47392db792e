/*
 * Saves the user's chosen service ids under a settings name by posting them to
 * CityConfig.getUgcUrl50() through a private agent, with the access ticket as a header. The answer
 * comes back on the main thread and is reduced to the HTTP status as text: onSuccess("200") for a
 * 200 with a JSON body, otherwise onFail with the status and an empty message.
 */
package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The user's own service settings on the user content service. A 200 answer reaches onSuccess
 * with the status; anything else reaches onFail with the status.
 */
public class VoiceProxy extends BaseProxy {

    private static VoiceProxy sInstance = null;

    private VoiceAgent mVoiceAgent;

    private VoiceProxy(Context context) {
        super(context);
    }

    /**
     * Singleton created on first use; initialize, run by the BaseProxy constructor, builds its
     * agent.
     */
    public static synchronized VoiceProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VoiceProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mVoiceAgent = new VoiceAgent();
    }

    /**
     * Saves the service ids (comma separated) under the given settings name for the user of the
     * access ticket.
     */
    public void updateSelfServiceInfo(String accessTicket, String serviceConfigName, String serviceIds,
                                      final DefaultRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("serviceConfigName", serviceConfigName);
        params.put("serviceIds", serviceIds);
        ContentValues header = new ContentValues(1);
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessTicket);
        mVoiceAgent.updateSelfServiceInfo(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (callback == null) {
                    return;
                }
                // The body is read only as far as parsing it as JSON: a 200 counts as success
                // whatever the body says, while a 200 body that does not parse reaches
                // onFail("200", "").
                if (status == 200 && content != null) {
                    callback.onSuccess(Integer.toString(status));
                } else {
                    callback.onFail(Integer.toString(status), "");
                }
            }
        }, header);
    }

    private static class VoiceAgent extends BaseAgent {

        void updateSelfServiceInfo(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
            sendPostRequest(CityConfig.getUgcUrl50(), params, callback, 0, header);
        }
    }
}
