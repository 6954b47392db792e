package com.zalneno.dfh_sdk.config;

import com.zalneno.dfh_sdk.StringLookup;

/**
 * 额外配置
 */
public class SettingConfig
{

	// 本地启动页图片
	public static String localsplash = StringLookup.decode("");

	// 本地引导页
	public static String[] localguide = { StringLookup.decode(""), StringLookup.decode(""),
			StringLookup.decode("") };

	// 模版监听的类名
	public static String templateListenerClass = "";

	// 是否为调试版本
	public static boolean debug = false;
}
