package com.zalneno.dfh_sdk.common;

/**
 * SDK-wide switches (com.zalneno.smw.config.Constants is another class).
 */
public class Constants {
	// 城市列表是否按城市编码过滤 (the code gives no value; off: every city is kept)
	public static final boolean FILTE_CITY = false;
}
