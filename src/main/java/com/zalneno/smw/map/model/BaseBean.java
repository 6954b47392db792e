/*
 * Base for serializable model beans; toString renders the bean as JSON via Gson using its field
 * names.
 */
package com.zalneno.smw.map.model;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class BaseBean implements Serializable{

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
