/*
 * Thin static wrappers over fastjson's JSON class, so callers serialize and parse through one
 * place.
 */
package com.android.net.helper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class JsonHelper {
    public static String toJSONString(Object msg) {
        return JSON.toJSONString(msg);
    }


    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        return JSON.parseObject(jsonString, clazz);
    }

    /**
     * This overload takes a Type, so callers can pass a generic type such as a parameterized list.
     */
    public static <T> T parseObject(String jsonString, Type type) {
        return JSON.parseObject(jsonString, type);
    }
}
