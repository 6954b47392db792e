package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {

private static String[][] cityEntries4 = {
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))},
{(StringLookup.lookup("")),(StringLookup.lookup("")),(StringLookup.lookup(""))}
};

}
