/*
 * Maps numeric status codes 0 to 8 to display labels in a static table filled once when the class
 * loads; getStatus returns the label of code 1 for any code outside that range, so it never
 * returns null.
 */
package com.zalneno.smw.ui.esteward.adapter;

import java.util.HashMap;

/**
 * 主要用于维护居民提案状态和状态信息的映射关系
 */
public class StatusMap {
    private static HashMap<Integer, String> mMap = new HashMap<>();

    static {
        mMap.put(0, "待审核");
        mMap.put(1, "未知状态");
        mMap.put(2, "运营回答");
        mMap.put(3, "待转办");
        mMap.put(4, "未确认");
        mMap.put(5, "已确认");
        mMap.put(6, "已拒绝");
        mMap.put(7, "已回复");
        mMap.put(8, "已解决");
    }

    public static String getStatus(int status) {
        if (status < 0 || status > 8) {
            return "未知状态";
        } else {
            return mMap.get(status);
        }
    }
}
