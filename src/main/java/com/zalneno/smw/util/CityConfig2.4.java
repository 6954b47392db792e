package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;

public class CityConfig2 {

	private static String[][] cityTable = { {StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}
	};
			
	private static String[] firstStrings = { 
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")
	};

	private static String[] secondStrings = {
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")
	};

	private static final String userPhotoUrlSuffix = StringLookup.lookup("");

	private static CityConfig.CITYLIST currentCity = CityConfig.CITYLIST.ZHANGJIAGANG_E;
	public static CityConfig.PROTYPE CURRENT_TYPE = CityConfig.PROTYPE.PRODUCTION;


	public static final String APP_ID = CityConfig2.stringTableFirst[getCurrentCity().ordinal()];
	public static final String APP_KEY = CityConfig2.stringTableSecond[getCurrentCity().ordinal()];

	// Only a few cities have entries here; the rest stay empty
	private static String[][] cityExtraTable = {
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{"", "", ""},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")},
			{"", "", ""}, {"", "", ""},
			{"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
			{StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("")}
		};
}
