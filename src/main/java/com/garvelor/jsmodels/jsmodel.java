package com.garvelor.jsmodels;

import java.util.LinkedList;
import java.util.List;

/**
 * One answer for the page: unionId names the page's waiting callback; bundle holds the values, or json (when
 * not empty) is sent in their place.
 */
public class jsmodel {
    public List<String> bundle = new LinkedList<String>();
    private String unionId = "";
    private String json = "";

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
