package com.android.util;

/** Values sent with every request of the com.android HTTP client. */
public class GlobalPara {
    /** The "appid-code" header; the code gives no value. */
    public static String APPID = "";
}
