package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {
	// City entries, three values per row
	private static String[][] cityEntries2 = {
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")},
		{StringLookup.resolve(""), StringLookup.resolve(""), StringLookup.resolve("")}
	};
}
