/*
 * Sends error and debug lines to logcat only while SystemConfig.DEBUG is on; debug without a tag
 * uses ULog.
 */
package com.android.util;

import android.util.Log;

/** The com.android parts' log, quiet unless SystemConfig.DEBUG is on. */
public class ULog {
    private static final String TAG = "ULog";

    public static void error(String msg) {
        // String.valueOf turns a null message into "null".
        if (SystemConfig.DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (SystemConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }
}
