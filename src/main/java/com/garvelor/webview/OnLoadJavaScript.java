/*
 * Callback that receives a JavaScript source string.
 */
package com.garvelor.webview;

public interface OnLoadJavaScript {
    void onCreate(String js);
}
