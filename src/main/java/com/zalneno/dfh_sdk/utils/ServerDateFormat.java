package com.zalneno.dfh_sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** A SimpleDateFormat for the server's times, which are China Standard Time (UTC+8). */
public class ServerDateFormat extends SimpleDateFormat {

	public static final String TIME_FORMAT_MS = "yyyy-MM-dd HH:mm:ss.SSS";

	public ServerDateFormat(String pattern) {
		super(pattern, Locale.CHINA);
		setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
	}
}
