package com.zalneno.dfh_sdk.common;

/**
 * SharedPreferences keys. The code gives no values: each key is the name of its constant.
 */
public class CachConstants {
	// 当前登录凭证
	public static final String CURRENT_ACCESS_TICKET = "CURRENT_ACCESS_TICKET";
	// 当前用户积分
	public static final String CURRENT_USER_POINTS = "CURRENT_USER_POINTS";
	public static final String HOME_AD_PIC_URL = "HOME_AD_PIC_URL";
	public static final String LAST_HEAD_DATETIME = "LAST_HEAD_DATETIME";
	public static final String REMOTE_VERSION_ID = "REMOTE_VERSION_ID";
	// 选中的城市
	public static final String SELECTED_CITY_CODE = "SELECTED_CITY_CODE";
	public static final String SELECTED_CITY_NAME = "SELECTED_CITY_NAME";
	public static final String SP_CHANNEL_NAME = "SP_CHANNEL_NAME";
	// 用户名
	public static final String USER_INFO01 = "USER_INFO01";
	// 密码
	public static final String USER_INFO02 = "USER_INFO02";
	// 登录方式标志 (int)
	public static final String USER_INFO03 = "USER_INFO03";
}
