package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

/**
 * Holds a static table of city configuration strings.
 */
public class CityConfig2 {

	private static String[][] cityConfigTable2 = {
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),	StringLookup.lookup(""),				StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),			StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),		StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
		{StringLookup.lookup(""),			StringLookup.lookup(""),		StringLookup.lookup("")},
	};
}
