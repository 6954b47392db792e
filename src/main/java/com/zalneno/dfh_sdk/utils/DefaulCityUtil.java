package com.zalneno.dfh_sdk.utils;

import com.zalneno.dfh_sdk.config.CityConfig;

/** Whether the app is built for the default (nationwide) city. */
public class DefaulCityUtil {

	public static boolean isDefaulCity() {
		return CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT;
	}
}
