/*
 * Maps the framework's negative error codes to readable tip strings. A static initializer
 * registers each code when the class loads, and getTipsBy looks a code up. HttpException uses it
 * for its default message.
 */
package com.android.net.entity;

import java.util.HashMap;

public class ErrorCode {

    public static final int ERROR_CODE_INPUT = -1;
    public static final int ERROR_CODE_CONNECTION = -2;
    public static final int ERROR_CODE_REDUNDANT = -3;
    public static final int ERROR_CODE_PARSE_JSON = -4;

    public static final int ERROR_CODE_UNKNOW = -100;

    protected static final HashMap<Integer, String> CODE_STRING_MAP = new HashMap<>();

    static {
        addErrorCode(ERROR_CODE_INPUT, "ERROR_CODE_INPUT");
        addErrorCode(ERROR_CODE_CONNECTION, "ERROR_CODE_CONNECTION");
        addErrorCode(ERROR_CODE_REDUNDANT, "ERROR_CODE_REDUNDANT");
        addErrorCode(ERROR_CODE_PARSE_JSON, "ERROR_CODE_PARSE_JSON");
        addErrorCode(ERROR_CODE_UNKNOW, "ERROR_CODE_UNKNOW");

    }

    /**
     * The stored text gets a prefix, so ERROR_CODE_INPUT maps to "Error msg : ERROR_CODE_INPUT".
     * Registering a code again replaces its earlier entry.
     */
    protected static void addErrorCode(int errCode, String errMsg) {
        CODE_STRING_MAP.put(errCode, "Error msg : " + errMsg);
    }

    /**
     * Returns null for any code that was never registered.
     */
    public static String getTipsBy(int errCode) {
        return CODE_STRING_MAP.get(errCode);
    }
}
