package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {
	// String tables filled by looking up encoded entries.
	private static String[] stringTableFirst;
	private static String[] stringTableSecond;
	private static String[] stringTableThird;
	private static String appIconOverride;
	private static String alarmLocationUrlOverride;
	private static String cachedValue3;
	private static String cachedValue4;
	private static String cachedValue2;

	static {
		stringTableFirst = new String[]{
                StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup("")};

		stringTableSecond = new String[] {
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup("")};

		stringTableThird = new String[] {
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup(""),
				StringLookup.lookup("")};

	}
}
