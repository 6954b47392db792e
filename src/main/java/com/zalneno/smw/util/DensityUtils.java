/*
 * Reads the screen width in pixels from the context's resource display metrics, with no conversion
 * to dp.
 */
package com.zalneno.smw.util;

import android.content.Context;

/**
 * @Description: 屏幕尺寸工具类
 */
public class DensityUtils {

    /**
     * @Description: 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
