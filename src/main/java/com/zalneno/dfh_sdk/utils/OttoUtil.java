package com.zalneno.dfh_sdk.utils;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus (one EventBus of its own); callers post plain messages on it. */
public class OttoUtil {

	private static final EventBus BUS = new EventBus();

	public static EventBus getBusInstance() {
		return BUS;
	}
}
