package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

/**
 * Holds two tables, each a grid of three-string rows whose values are decoded
 * when the class loads.
 */
public class CityConfig2 {

	private static String[][] cityEntries3={
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")}
};
	private static String[][] cityAliases={
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")},
		{StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode("")}
};
	
}
