/*
 * Static helpers that read the context's DisplayMetrics, resources and system services each time
 * they are called and keep no state. They cover converting between dp, sp and pixels, reading
 * screen and status bar heights, spotting tall screens, and hiding the soft keyboard.
 */
package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/** Screen sizes, unit conversion and the soft keyboard. */
public class UIUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
		// 3, 10.4 dp gives 31.2 + 0.5 = 31.7, which becomes 31.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// This is the inverse of dip2px and rounds the same way. At density 3, 100 px gives 33.33
		// + 0.5, which becomes 33 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font size setting, so the same sp value gives more
		// pixels when large text is chosen.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Height of the system status bar in pixels, 0 if the platform names none. */
	public static int getStatusBarHeight(Context context) {
		// The lookup is in the "android" package, so it finds the platform's own dimension. An id
		// of 0 means no such resource exists.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/**
	 * A full-screen (tall, notched) device: the real display's long side is at least 1.97 times its short side
	 * (18:9 screens and taller; classic 16:9 screens give 1.78).
	 */
	public static boolean isAllScreenDevice(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return false;
		}
		Display display = windowManager.getDefaultDisplay();
		Point point = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// getRealSize includes the areas the system bars cover. The older fallback reports
			// only the app's usable area, so the ratio can come out lower there.
			display.getRealSize(point);
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			point.set(dm.widthPixels, dm.heightPixels);
		}
		// Taking the min and max makes the test ignore orientation. For example, 1080x2160 gives
		// 2.0 and passes, while 1080x1920 gives 1.78 and fails. The width > 0 check avoids
		// dividing by zero.
		float width = Math.min(point.x, point.y);
		float height = Math.max(point.x, point.y);
		return width > 0 && height / width >= 1.97f;
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
