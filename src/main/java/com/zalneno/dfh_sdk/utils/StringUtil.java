package com.zalneno.dfh_sdk.utils;

/** String checks shared by the app. */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null becomes "", anything else is returned as is. */
	public static String nullTo(String s) {
		return s == null ? "" : s;
	}
}
