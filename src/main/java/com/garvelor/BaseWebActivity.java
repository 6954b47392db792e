package com.garvelor;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.garvelor.jsmodels.jsmodel;
import com.garvelor.webview.Common;

import java.util.LinkedList;
import java.util.List;

/**
 * The page fragment's base: holds the bridge WebView and speaks the page's side of the protocol. Answers go to
 * the page's webmobileCallback(unionId, '<URL-encoded JSON>') and long data is first handed over in pieces
 * with webmobileAddTemp(unionId, 'piece'). handler is the hosting activity's; mHandler is the fragment's own.
 */
public class BaseWebActivity extends Fragment {
    /** Request code of the page's file input. */
    public static final int FILE_CHOOSER_REQUEST = 10003;

    protected BridgeWebView webView;
    protected List<String> preloadJavaScripts = new LinkedList<String>();
    protected List<String> loadJavaScripts = new LinkedList<String>();
    protected boolean blockLoadingNetworkImage = false;
    private Handler handler;
    private Handler mHandler;
    private boolean shouldClear = true;
    private ValueCallback<Uri[]> filePathCallback;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Whether the WebView's clients and cache are dropped when the fragment is destroyed.
     */
    public boolean isShouldClear() {
        return shouldClear;
    }

    public void doJavaScript(String js) {
        webView.loadUrl("javascript:" + js);
    }

    /**
     * Without json the values travel as {"params":[...]}, URL-encoded twice; json goes URL-encoded once.
     */
    public void doCallBackFunction(jsmodel model) {
        String json;
        if (model.getJson().equals("")) {
            json = "{\"params\":" + Common.convertListToJson(model.bundle) + "}";
            json = Common.toURLEncoded(Common.toURLEncoded(json));
        } else {
            json = Common.toURLEncoded(model.getJson());
        }
        doJavaScript("webmobileCallback(" + model.getUnionId() + ", '" + json + "')");
    }

    public void doPageTempCache(String unionId, String detail) {
        doJavaScript("webmobileAddTemp(" + unionId + ", '" + detail + "')");
    }

    /**
     * Opens the chooser for the page's file input; the choice comes back through onActivityResult.
     */
    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        getActivity().startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
