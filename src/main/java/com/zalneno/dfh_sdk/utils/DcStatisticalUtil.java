package com.zalneno.dfh_sdk.utils;

import android.content.Context;

import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticReporter;

/** Usage events, handed to the app's StatisticReporter once it is set up (nothing is counted before). */
public class DcStatisticalUtil {

	public static void OnEvent(Context context, String controller, String page, String action) {
		StatisticReporter reporter = StatisticReporter.getInstance();
		if (reporter != null) {
			reporter.trackAction(context, controller, page, action);
		}
	}
}
