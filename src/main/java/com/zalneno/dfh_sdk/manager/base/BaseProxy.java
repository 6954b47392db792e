package com.zalneno.dfh_sdk.manager.base;

import android.content.Context;

/**
 * Base of the proxies: a proxy turns a screen's request into agent calls and the agent's answer
 * into the caller's callback.
 */
public abstract class BaseProxy {

    protected Context mContext;

    public BaseProxy(Context context) {
        mContext = context.getApplicationContext();
        initialize();
    }

    protected abstract void initialize();

    public interface DefaultRequestCallback {
        void onSuccess(String code);

        void onFail(String errCode, String msg);
    }
}
