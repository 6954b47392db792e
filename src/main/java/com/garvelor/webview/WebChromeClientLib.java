package com.garvelor.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvelor.BaseWebActivity;

/**
 * The page fragment's chrome client: the page's file input opens the system chooser through the fragment.
 */
public class WebChromeClientLib extends WebChromeClient {
    private BaseWebActivity baseWebActivity;

    public WebChromeClientLib(BaseWebActivity baseWebActivity) {
        this.baseWebActivity = baseWebActivity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return baseWebActivity.showFileChooser(filePathCallback, fileChooserParams);
    }
}
