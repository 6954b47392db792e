package com.zalneno.dfh_sdk.utils;

import android.content.Context;

import java.lang.reflect.Method;

/** Tells whether the device runs Xiaomi's MIUI (its system property ro.miui.ui.version.name is set). */
public class MIUIUtils {

	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	public static boolean isMIUI(Context context) {
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			String value = (String) get.invoke(null, KEY_MIUI_VERSION_NAME);
			return value != null && value.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
