package com.zalneno.dfh_sdk;

/**
 * The code hides its strings behind this class and their data is gone: every argument is "".
 * No decoder: each method returns its argument unchanged.
 */
public class StringLookup {

	public static String decode(String s) {
		return s;
	}

	public static String get(String s) {
		return s;
	}

	public static String lookup(String s) {
		return s;
	}

	public static String resolve(String s) {
		return s;
	}
}
