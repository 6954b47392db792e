package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {
	
	// Rows of three values each, resolved through StringLookup.
	private static String[][] cityTable= new String[][]{
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
		{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")},
	};
	
}
