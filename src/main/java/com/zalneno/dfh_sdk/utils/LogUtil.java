/*
 * Thin static wrappers over android.util.Log at info, debug, verbose and error levels, with
 * logStart and logEnd writing the fixed texts "start" and "end" at debug level under the caller's
 * tag.
 */
package com.zalneno.dfh_sdk.utils;

import android.util.Log;

/** Logging through android.util.Log; logStart/logEnd mark where a method begins and ends. */
public class LogUtil {

	public static void log(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null" before it reaches Log.
		Log.i(tag, String.valueOf(msg));
	}

	public static void logD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logV(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void logE(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logE(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void logStart(String tag) {
		Log.d(tag, "start");
	}

	public static void logEnd(String tag) {
		Log.d(tag, "end");
	}
}
