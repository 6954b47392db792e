// Stand-in for the Xiaomi push SDK: registration, topics and aliases are accepted; no push service is
// reached, so no registration id is ever reported and nothing is pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush accepted (no push service: no registration id)");
    }

    public static void subscribe(Context context, String topic, String category) {
        Logger.log("subscribe accepted: " + topic);
    }

    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias accepted: " + alias);
    }
}
