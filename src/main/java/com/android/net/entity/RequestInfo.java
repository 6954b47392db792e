/*
 * An immutable description of one HTTP request (URL, method, headers and body), assembled through
 * the nested Builder. The Builder collects values one call at a time. build() copies them into a
 * RequestInfo, adds a Content-Type header when there is a body, and gives the request a random
 * UUID key. The Builder itself is kept and can be read back through getBuilder().
 */
package com.android.net.entity;

import android.text.TextUtils;

import com.android.net.helper.MediaTypeHelper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class RequestInfo {
    /**
     * This is the whitelist that Builder.checkMethod uses. "POST_FORM" is not in it, so form posts
     * go out with method "POST".
     */
    private static final String[] METHODS = new String[]{"POST", "GET", "PUT"};
    private static final Set<String> SET_METHODS = new LinkedHashSet<>(Arrays.asList(METHODS));
    private Headers mHeaders;
    private RequestBody mRequestBody;
    private String mUrlString;
    private String mMethod;
    private String mKey;
    private Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    private RequestInfo(Builder builder) {
        this.mUrlString = builder.urlString;
        this.mMethod = builder.method;
        this.mRequestBody = builder.requestBody;
        this.mHeaders = builder.headers;
        // Only requests with a body get a Content-Type header, and its value is the body's own
        // media type.
        if (builder.requestBody != null) {
            mHeaders = mHeaders.newBuilder().add("Content-Type", builder.requestBody.contentType().toString()).build();
        }

        // Each build makes a fresh random key, so two RequestInfo objects built from the same
        // Builder still have different keys.
        this.mKey = UUID.randomUUID().toString();

        this.builder = builder;
    }

    public Headers headers() {
        return this.mHeaders;
    }

    public RequestBody body() {
        return this.mRequestBody;
    }

    public String url() {
        return this.mUrlString;
    }

    public String method() {
        return this.mMethod;
    }

    public String key() {
        return this.mKey;
    }

    public static class Builder {
        private String urlString;
        /**
         * The defaults are method GET, empty headers and no body. Only an explicit get() call
         * gives a GET request a body, and that body is an empty form one.
         */
        private String method = "GET";
        private Headers headers = new Headers.Builder().build();
        private RequestBody requestBody;

        public Builder() {
        }

        public RequestInfo.Builder url(String urlString) {
            this.urlString = urlString;
            return this;
        }

        public RequestInfo.Builder put(RequestBody body) {
            this.method("PUT", body);
            return this;
        }

        public RequestInfo.Builder post(RequestBody body) {
            this.method("POST", body);
            return this;
        }

        public RequestInfo.Builder get() {
            this.method("GET", null);
            return this;
        }

        /**
         * set replaces any earlier value for the same name. A null or empty name or value is
         * ignored and nothing is added.
         */
        public RequestInfo.Builder header(String name, String value) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                this.headers = this.headers.newBuilder().set(name, value).build();
            }

            return this;
        }

        public RequestInfo.Builder header(String name, int value) {
            return this.header(name, String.valueOf(value));
        }

        public RequestInfo.Builder header(String name, boolean value) {
            return this.header(name, String.valueOf(value));
        }

        /**
         * Unlike header(), add keeps earlier values under the same name and does not check for
         * empty input.
         */
        public RequestInfo.Builder addHeader(String name, String value) {
            this.headers = this.headers.newBuilder().add(name, value).build();
            return this;
        }

        /**
         * Replaces every header collected so far, including those from header() or addHeader().
         */
        public RequestInfo.Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public RequestInfo build() {
            return new RequestInfo(this);
        }

        /**
         * A method that is not in SET_METHODS leaves both method and body unchanged. A null body
         * becomes an empty form-urlencoded body, so calling get() makes build() add a Content-Type
         * header.
         */
        private void method(String method, RequestBody body) {
            if (checkMethod(method)) {
                this.method = method;
                this.requestBody = body == null ? RequestBody.create(MediaTypeHelper.APPLICATION_FORM_URLENCODED, new byte[0]) : body;
            }

        }

        private boolean checkMethod(String method) {
            return method != null && RequestInfo.SET_METHODS.contains(method);
        }
    }
}
