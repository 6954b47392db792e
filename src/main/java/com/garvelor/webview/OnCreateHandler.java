/*
 * Callback that receives a Handler from whoever creates it.
 */
package com.garvelor.webview;

import android.os.Handler;

public interface OnCreateHandler {
    void onCreate(Handler handler);
}
