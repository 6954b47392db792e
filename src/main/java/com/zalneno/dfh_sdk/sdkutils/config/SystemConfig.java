/*
 * Reads run-time settings that SDK code needs from SpUtils.
 */
package com.zalneno.dfh_sdk.sdkutils.config;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.utils.SpUtils;

/**
 * SDK 的运行配置
 */
public class SystemConfig {

	/**
	 * 当前选中的城市编码（SpUtils 里的 SELECTED_CITY_CODE）；尚未选城市时为 0
	 */
	public static Integer getCityCode() {
		String code = SpUtils.getStringToSp(null, CachConstants.SELECTED_CITY_CODE);
		try {
			// trim allows surrounding spaces, so " 3301 " gives 3301; any text that is not a
			// number gives 0.
			return Integer.valueOf(code.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
