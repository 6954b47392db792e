/*
 * Sends city service platform requests: each method passes the caller's parameter map and callback
 * to the inherited sendPostRequest, all to the one CityConfig.getCspUrl50() endpoint. Results
 * arrive through the callback, not as return values.
 */
package com.zalneno.dfh_sdk.manager.agent;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;

import java.util.HashMap;

/**
 * Agent of the city service platform: service data and the service lists.
 */
public class ServiceAgent extends BaseAgent {

    /**
     * Unlike the other methods, this one takes the callback before the parameters.
     */
    public void getServiceData(AgentCallback callback, HashMap<String, Object> params) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, null);
    }

    /**
     * This is the only method that forwards a header; passing null makes the call the same as the
     * others.
     */
    public void getServiceList(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, header);
    }

    public void getChannelAdList(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, null);
    }

    public void getMoreServiceList(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, null);
    }

    /**
     * It sends the same kind of request as its siblings, so the group to fetch must be carried in
     * params.
     */
    public void getServiceListByGroupID(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, null);
    }
}
