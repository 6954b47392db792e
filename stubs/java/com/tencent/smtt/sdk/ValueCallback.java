// Stand-in for Tencent X5 (smtt): the value callback of the X5 clients; the platform's callbacks are
// handed on through it.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
