package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (one SharedPreferences file).
 * Strings read "" when missing, ints 0 unless a default is given.
 */
public class SpUtils {

	private static final String SP_NAME = "dfh_sdk_sp";

	private static Context appContext;

	public static void init(Context ctx) {
		appContext = ctx.getApplicationContext();
	}

	private static SharedPreferences getSp(Context ctx) {
		Context c = ctx != null ? ctx : appContext;
		return c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores a String, Integer or Boolean under key; any other object is stored as its toString().
	 */
	public static void putValueToSp(Context ctx, String key, Object value) {
		SharedPreferences.Editor editor = getSp(ctx).edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}

	public static String getStringToSp(Context ctx, String key) {
		return getSp(ctx).getString(key, "");
	}

	public static int getIntToSp(Context ctx, String key) {
		return getIntToSp(ctx, key, 0);
	}

	public static int getIntToSp(Context ctx, String key, int defValue) {
		return getSp(ctx).getInt(key, defValue);
	}

	public static boolean getBooleanToSp(Context ctx, String key, boolean defValue) {
		return getSp(ctx).getBoolean(key, defValue);
	}

	public static void remove(Context ctx, String key) {
		getSp(ctx).edit().remove(key).commit();
	}
}
