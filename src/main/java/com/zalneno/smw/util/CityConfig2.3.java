package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {

    private static String[] encodedNameList = {
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")};
    private static final String[][] encodedTripleTableA = {
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""},
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},{"","",""},{"","",""},
            {"","",""},{"","",""},{"","",""},{"","",""},{"","",""},{"","",""}
    };
    private static String[][] encodedTripleTableB = {
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")},
            {StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")}
    };
    private static String[] encodedCodeList = {
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")};

}
