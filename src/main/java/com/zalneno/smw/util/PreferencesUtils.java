/*
 * Small key-value store in one private preferences file. It holds the virtual ID card number and
 * the search history as plain strings, and both read "" until first saved.
 */
package com.zalneno.smw.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: 本地保存的少量数据（虚拟身份证号、搜索历史）
 */
public class PreferencesUtils {

    private static final String PREFERENCES_NAME = "smw_preferences";

    private static final String KEY_VIRTUAL_IDCARD_NO = "virtual_idcard_no";

    private static final String KEY_SEARCH_HISTORY = "search_history";

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app; every call reopens the same named file.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @Description: 获取虚拟身份证号（要素用户），没有时为 ""
     */
    public static String getVirtualIDCardNo(Context context) {
        return getPreferences(context).getString(KEY_VIRTUAL_IDCARD_NO, "");
    }

    /**
     * @Description: 保存虚拟身份证号
     */
    public static void saveVirtualIDCardNo(Context context, String idCardNo) {
        // commit writes synchronously before returning, so it blocks the calling thread; the
        // boolean result is not checked.
        getPreferences(context).edit().putString(KEY_VIRTUAL_IDCARD_NO, idCardNo).commit();
    }

    /**
     * @Description: 获取搜索历史（json），没有时为 ""
     */
    public static String getSearchHistory(Context context) {
        return getPreferences(context).getString(KEY_SEARCH_HISTORY, "");
    }

    /**
     * @Description: 保存搜索历史（json）
     */
    public static void saveSearchHistory(Context context, String json) {
        // The whole history is one JSON string, so each save replaces the previous list entirely.
        getPreferences(context).edit().putString(KEY_SEARCH_HISTORY, json).commit();
    }
}
