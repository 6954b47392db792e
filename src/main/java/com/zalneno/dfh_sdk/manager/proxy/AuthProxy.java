/*
 * Checks a citizen card number and name against the authentication service through a private agent
 * and reports the result. authCard builds the params, and AuthAgent posts them to
 * CityConfig.getAuthUrl50(). On the main thread the answer is turned by Gson into an
 * AuthCardResponse for a 200 with a parsable body, or into onFailed with the status as text.
 */
package com.zalneno.dfh_sdk.manager.proxy;

import android.content.Context;

import com.google.gson.Gson;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.AuthCardRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.AuthCardResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Citizen card check against the authentication service. A 200 answer is read into an
 * AuthCardResponse; anything else reaches onFailed with the status.
 */
public class AuthProxy extends BaseProxy {

    private static AuthProxy sInstance = null;

    private AuthAgent mAuthAgent;

    private AuthProxy(Context context) {
        super(context);
    }

    /**
     * One proxy per process, created on the first call; the BaseProxy constructor keeps only the
     * application context and runs initialize, which creates the agent.
     */
    public static synchronized AuthProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mAuthAgent = new AuthAgent();
    }

    public void authCard(AuthCardRequest request, final AuthCardCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardNo", request.getCardNo());
        params.put("name", request.getName());
        mAuthAgent.authCard(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (callback == null) {
                    return;
                }
                // A 200 whose body did not parse as JSON also has null content and ends in
                // onFailed("200"); no HTTP answer at all gives onFailed("0").
                if (status == 200 && content != null) {
                    callback.onSuccess(new Gson().fromJson(content.toString(), AuthCardResponse.class));
                } else {
                    callback.onFailed(Integer.toString(status));
                }
            }
        });
    }

    private static class AuthAgent extends BaseAgent {

        void authCard(HashMap<String, Object> params, AgentCallback callback) {
            sendPostRequest(CityConfig.getAuthUrl50(), params, callback, 0, null);
        }
    }

    public interface AuthCardCallback {
        void onSuccess(AuthCardResponse response);

        void onFailed(String errorCode);
    }
}
