package com.android.route;

/** The JSON parameter a route hands to its screen (json_param); for web addresses, the url. */
public class ParamBean {
    private String url;

    public ParamBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
