package com.zalneno.smw.util;

import android.app.Activity;

/**
 * @Description: 把后台线程里的结果交回界面线程
 */
public class UIThreadUtil {

    public interface CallBack {
        void runOnUiThread();
    }

    /**
     * Runs callBack.runOnUiThread() on the activity's main thread (at once when already on it).
     */
    public static void runOnUiThread(Activity activity, final CallBack callBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.runOnUiThread();
            }
        });
    }
}
