/*
 * Chrome client for the Tencent X5 WebView. Progress changes go to the superclass. Every
 * openFileChooser overload funnels into the three-argument version, whose body is empty.
 * onShowFileChooser returns true without invoking its callback.
 */
package com.zalneno.smw.ui.main.fragment;

import android.app.Activity;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebChromeClientLib extends WebChromeClient {
    private Activity baseWebActivity;
    public WebChromeClientLib(Activity baseWebActivity) {
        this.baseWebActivity=baseWebActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    /**
     * Single-argument overload; it passes an empty accept type and a null capture to the
     * three-argument version.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "", null);
    }

    private void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        openFileChooser(valueCallback, acceptType, null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return true;
    }
}
