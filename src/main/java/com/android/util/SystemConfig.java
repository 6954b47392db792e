package com.android.util;

/** Build settings of the com.android parts. */
public class SystemConfig {
    /** On, an illegal argument to the HTTP client throws instead of being ignored. */
    public static boolean DEBUG = false;
    /** Base address of RequestHelper.createRequestInfo(parameter, object); the code names none. */
    public static String URL_BASE = "";
}
