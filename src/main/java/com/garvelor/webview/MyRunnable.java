/*
 * A Runnable whose setParam returns itself, so parameters can be set inline.
 */
package com.garvelor.webview;

public interface MyRunnable extends Runnable {
    MyRunnable setParam(String... s);
}
