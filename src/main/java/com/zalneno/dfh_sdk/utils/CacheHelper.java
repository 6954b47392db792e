package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One cached text under a key, kept across runs: read with getValue ("" when nothing is cached), change with
 * setValue, and write with save.
 */
public class CacheHelper {

	private static final String CACHE_NAME = "dfh_sdk_cache";

	private final SharedPreferences sp;
	private final String key;
	private String value;

	public CacheHelper(Context context, String key) {
		this.sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		this.key = key;
		this.value = sp.getString(key, "");
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	public void save() {
		sp.edit().putString(key, value).commit();
	}
}
