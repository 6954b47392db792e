/*
 * Holds the string keys used to pass web view settings such as URL, title, zoom and share fields.
 * Each value is computed once at class load by StringLookup.decode, so the code that writes a
 * setting and the code that reads it must use the same constant.
 */
package com.zalneno.dfh_sdk.common.ui.webview.utils;

import com.zalneno.dfh_sdk.StringLookup;

public class WebViewConstants {
	public static final String WV_URL_KEY = StringLookup.decode("");
	public static final String WV_TITLE_KEY = StringLookup.decode("");
	public static final String WV_IS_HIDE_RIGHT_ONE_KEY = StringLookup.decode("");
	public static final String WV_IS_HIDE_RIGHT_TWO_KEY = StringLookup.decode("");
	public static final String WV_CONTENT_ID_KEY = StringLookup.decode("");
	public static final String WV_IS_CAN_ZOOM_KEY = StringLookup.decode("");
	// 服务id
	public static final String WV_SERVICE_ID_KEY = StringLookup.decode("");
	public static final String WV_SHARED_URL = StringLookup.decode("");
	public static final String WV_SHARED_CONTENT = StringLookup.decode("");
	public static final String WV_SHARED_TITLE = StringLookup.decode("");
	public static final String WV_SHARED_IMAGE = StringLookup.decode("");

}
