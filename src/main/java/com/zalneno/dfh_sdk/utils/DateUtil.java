package com.zalneno.dfh_sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date texts in the form "yyyy-MM-dd HH:mm:ss" (what getCurrentDateStr writes and the server sends). */
public class DateUtil {

	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm";

	public static String getCurrentDateStr() {
		return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(new Date());
	}

	/** Whether the date text falls on today's date; false when it cannot be read. */
	public static boolean isSameDay(String dateStr) {
		Date date = parse(dateStr);
		if (date == null) {
			return false;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}

	/** Milliseconds since the epoch of the date text; 0 when it cannot be read. */
	public static long getMillisTime(String dateStr) {
		Date date = parse(dateStr);
		return date == null ? 0 : date.getTime();
	}

	/** The time of a message in a conversation, as "yyyy-MM-dd HH:mm"; "" when it cannot be read. */
	public static String doGoutongTime(String dateStr) {
		Date date = parse(dateStr);
		return date == null ? "" : new SimpleDateFormat(DISPLAY_FORMAT, Locale.CHINA).format(date);
	}

	private static Date parse(String dateStr) {
		if (dateStr == null || dateStr.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}
}
