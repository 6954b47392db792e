// Stand-in for the OPPO (heytap) push SDK: init and register are accepted; this device has no OPPO
// push service, so isSupportPush answers false, no registration id is reported and nothing is pushed.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static String getRegisterID() {
        return null;
    }
}
