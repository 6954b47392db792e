/*
 * Fragment hosting an X5 WebView that loads the bundled index.html and registers InJavaScript
 * under the name "webmobilejs". Bridge replies arrive on mHandler, and MessageNext turns them into
 * JavaScript calls run through javascript: URLs. webmobileCallback(unionId, '...') delivers a
 * result, and webmobileAddTemp streams large file data ahead of it. Message codes: 1008 is a plain
 * callback, 1009 a file to send, 1001 back, 1002 reload and 1003 load a URL. Scan results under
 * request code 405 come back through onActivityResult.
 */
package com.zalneno.smw.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.AbsServiceFragment;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.R;
import com.garvelor.jsmodels.jsmodel;
import com.garvelor.webview.Common;
import com.garvelor.webview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;

public class WebViewFragment extends AbsServiceFragment implements Serializable {
    WebView webView;
    /**
     * After initWebView sets this, every page blocks network images when it starts and unblocks
     * them when it finishes.
     */
    boolean blockLoadingNetworkImage = false;

    public WebViewFragment() {

    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Bridge calls post
     * here, so MessageNext and the WebView calls in it run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageNext(msg.what, msg.obj);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("fragment_webview", "onCreateView");
        View myInflaterView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("fragment_webview"), container, false);
        webView = (WebView) myInflaterView.findViewById(R.id.webView);
        String cacheDirPath = Environment.getDownloadCacheDirectory() + "/" + getActivity().getPackageName() + "/";
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        initWebView("file:///android_asset/index.html");
        return myInflaterView;
    }

    private void initWebView(String url) {
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(getActivity().getDir("database", 0).getPath());
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Blocked now and re-blocked by onPageStarted for each later page; onPageFinished lifts
        // the block.
        webSettings.setBlockNetworkImage(true);
        blockLoadingNetworkImage = true;

        // Pages call these methods as window.webmobilejs.<name>(...). getInstance ties the bridge
        // to this fragment and to mHandler.
        webView.addJavascriptInterface(InJavaScript.getInstance(getActivity(), this, mHandler), "webmobilejs");

        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on its own. tel: links open the
            // dialer, asset pages are loaded here explicitly, and any other URL, such as an https
            // link, is handed to an external ACTION_VIEW activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(false);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClientLib(getActivity()) {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Location is granted only while the current page is a bundled asset, and a null
                // URL denies it. Passing false for retain means the decision is not remembered, so
                // each request reaches this method again.
                String currentUrl = webView.getUrl();
                boolean allow = currentUrl != null && currentUrl.startsWith("file:///android_asset/");
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Message message = new Message();
                message.what = 10000;
                message.obj = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });
    }

    private void MessageNext(int what, Object obj) {
        jsmodel jsmodel = new jsmodel();
        switch (what) {
            case 1009:
                jsmodel = (jsmodel) obj;
                // For 1009 the first bundle entry is the file path. The bundle is then emptied, so
                // the final callback carries only the unionId, or nothing if reading fails.
                String urlPath = jsmodel.bundle.get(0);
                jsmodel.bundle = new LinkedList<String>();
                String filestring = "";
                try {
                    filestring = FileUtils.file2Base64(urlPath);
                    // Hand the Base64 file data to the page in chunks of 30000 characters
                    int start = 0;
                    int filesubeveryone = 30000;
                    // A 65000-character string goes out as [0,30000), [30000,60000) and
                    // [60000,65000): three webmobileAddTemp calls made before the callback.
                    while (start < filestring.length()) {
                        int end = (start + filesubeveryone) >= filestring.length() ? filestring.length() : (start + filesubeveryone);
                        doPageTempCache(jsmodel.getUnionId(), filestring.substring(start, end));
                        start = end;
                    }
                    jsmodel.bundle.add(jsmodel.getUnionId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even after an IOException, so the page still gets a callback, with an empty
                // bundle.
                doCallBackFunction(jsmodel);
                break;
            case 1008:
                jsmodel = (jsmodel) obj;
                doCallBackFunction(jsmodel);
                break;
            case 1002:
                webView.reload();
                break;
            case 1001:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // When there is no history left, this falls through to close().
                    close();
                }
                break;
            case 1003:
                webView.loadUrl(obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * UnionId is inserted without quotes, so it must read as a JavaScript literal such as a
     * number. Detail sits in single quotes; Base64 text contains no quote characters.
     */
    protected void doPageTempCache(String UnionId, String Detail) {
        String json = "webmobileAddTemp(" + UnionId + ", '" + Detail + "')";
        doJavaScript(json);
    }

    /**
     * When the jsmodel carries no JSON of its own, the bundle is wrapped as {"params":<list JSON>}
     * and URL-encoded twice. Otherwise the supplied JSON is encoded once. Either result is passed
     * as the second argument of webmobileCallback.
     */
    protected void doCallBackFunction(jsmodel jsmodel) {
        String json = "";
        if (jsmodel.getJson().equals("")) {
            json = "{\"params\":" + Common.convertListToJson(jsmodel.bundle) + "}";
            json = toSendUrlString(json);
            json = toSendUrlString(json);
        } else {
            json = toSendUrlString(jsmodel.getJson());
        }
        json = "webmobileCallback(" + jsmodel.getUnionId() + ", '" + json + "')";
        doJavaScript(json);
    }

    private String toSendUrlString(String s) {
        return Common.toURLEncoded(s);
    }

    /**
     * Runs the script by loading a javascript: URL, so it must run on the thread that owns the
     * WebView, which is why replies come through mHandler.
     */
    protected void doJavaScript(String json) {
        String url = "javascript:" + json;
        webView.loadUrl(url);
    }

    @Override
    public String getChannelId() {
        return "1";
    }

    @Override
    protected String getFrom() {
        return "m01";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jsmodel jsmodel = new jsmodel();
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();

                if (requestCode == 405) {
                    jsmodel.setUnionId(bundle.getString("unionId"));
                    jsmodel.bundle.add(bundle.getString("result"));
                    doCallBackFunction(jsmodel);
                }
            }
        }

    }

    private void close() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String getCacheKey() {
        return "webView";
    }
}
