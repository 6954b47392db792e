package com.android.net.helper;

import com.alibaba.fastjson.JSON;

/** Tells whether a text is well-formed JSON. */
public class JsonValidator {

    public boolean validate(String text) {
        return text != null && JSON.isValid(text);
    }
}
