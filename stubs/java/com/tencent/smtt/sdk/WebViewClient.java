// Stand-in for Tencent X5 (smtt): the X5 page client. WebView calls it from the platform's
// android.webkit.WebViewClient; by default a URL loads in the view and nothing else happens.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
