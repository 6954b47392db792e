package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

// Static city data tables, each filled with strings resolved through StringLookup.
public class CityConfig2 {

        private static String[][] cityRecordTable = {
                {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }, {
                        StringLookup.lookup(""),
                        StringLookup.lookup(""),
                        StringLookup.lookup("")
                }
        };

        private static String[] cityIdList = {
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
                StringLookup.lookup("")
        };

        private static String[] cityNameList = {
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
                StringLookup.lookup("")
        };

        private static String[] cityAliasList = {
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
                StringLookup.lookup("")
        };

        private static String[] cityExtraList = {
                "",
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
                "",
                "",
                StringLookup.lookup(""),
                StringLookup.lookup(""),
                StringLookup.lookup("")
        };


}
