package com.zalneno.smw.util;

import com.zalneno.dfh_sdk.StringLookup;

public class CityConfig2 {

    private static String[] stringTableOne = {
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
    private static String[] stringTableTwo = {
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
    		StringLookup.lookup(""),
    		"",
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    };
    private static String[][] stringTableGrid = {{
    	StringLookup.lookup(""),
    		StringLookup.lookup(""),
    		StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    },{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    }	  ,{
    	StringLookup.lookup(""),
    	StringLookup.lookup(""),
    	StringLookup.lookup("")
    }	,{
			StringLookup.lookup(""),
			StringLookup.lookup(""),
			StringLookup.lookup("")
    }	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
	}	,{
					StringLookup.lookup(""),
					StringLookup.lookup(""),
					StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }	,{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    },{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    },{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    }
    };
    private static String cachedValueO = null;
    private static String cachedValueP = null;
    private static String cachedValueQ = null;
    private static String cachedValueR = null;
    private static String cachedValueS = null;
    private static String cachedValueT = null;
    private static String cachedValueU = null;
    private static String cachedValueV = null;
    private static String cachedValueW = null;
    private static String cachedValueX = null;
    private static String cachedValueY = null;

    private static String accountsProviders50Override = null;

    private static String cachedValueAa = null;

}
