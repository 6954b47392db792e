// Stand-in for the Getui push SDK: tags are accepted; no push service is reached, so nothing is pushed.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setTag(Context context, Tag[] tags, String sn) {
    }
}
