package com.zalneno.dfh_sdk.manager.proxy.model.response;

import org.json.JSONObject;

/**
 * Answer of UserProxy.unbindAuth: whether the card was unbound.
 */
public class UnbindResponse {

    private boolean unbindFlag;

    public boolean isUnbindFlag() {
        return unbindFlag;
    }

    /**
     * Reads the flag under key from the answer; with no answer (a failed post) the card stays
     * bound.
     */
    public static UnbindResponse parseList(JSONObject content, String key) {
        UnbindResponse response = new UnbindResponse();
        if (content != null) {
            response.unbindFlag = content.optBoolean(key);
        }
        return response;
    }
}
