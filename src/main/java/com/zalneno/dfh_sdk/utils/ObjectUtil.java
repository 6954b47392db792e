package com.zalneno.dfh_sdk.utils;

/** Lenient conversions of loosely typed values (JSON fields, config strings). */
public class ObjectUtil {

	/** The integer value of a Number or of a decimal text (trimmed); null if there is none. */
	public static Integer parseInt(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		try {
			return Integer.valueOf(obj.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** obj.toString(), or "" for null. */
	public static String parseString(Object obj) {
		return obj == null ? "" : obj.toString();
	}
}
