/*
 * Result listener that the agents complete with either a parsed value or an error code and
 * message.
 */
package com.zalneno.smw.ui.esteward.http;

/**
 * 描述：httpcallback
 */
public interface HttpCallBack<T> {
    void onSuccess(T returnObj);
    void onFailed(String error, String message);
}
