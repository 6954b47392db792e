package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {
	
	
	
	// Static table of rows, each holding three strings decoded through StringLookup.
	private static String[][] cityConfigRows = { { StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""),  StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""),  StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""), StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") },



{ StringLookup.lookup(""), StringLookup.lookup(""),
		StringLookup.lookup("") }};

}
