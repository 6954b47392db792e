/*
 * Shows a web page in a bridge-enabled WebView inside a fragment and routes page and native events
 * through handler messages. onCreateView reads the url argument and calls initWebView, which sets
 * up the WebView, sends payment and dial links to other apps, and runs the injected script lists
 * at each page start and finish. Messages posted to mHandler, which is also handed to setmHandler
 * and OnCreateHandler, are dispatched by MessageNext into callbacks, file transfers into the page
 * cache, loads, reloads or back steps. Title, load-complete and close events go out as messages
 * 10000, 10002 and 10001 on getHandler().
 */
package com.garvelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebViewClient;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.garvelor.activities.WebActivity;
import com.garvelor.jsmodels.jsmodel;
import com.garvelor.webview.FileUtils;
import com.garvelor.webview.IntentUtils;
import com.garvelor.webview.InterfaceCall;
import com.garvelor.webview.OnCreateHandler;
import com.garvelor.webview.WebChromeClientLib;
import com.garvelor.webview.WebViewDownLoadListener;
import com.zjg.citysoft2.R;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class WebViewActivity extends BaseWebActivity {
    private OnCreateHandler onCreateHandler;
    private WebActivity activity;
    private ProgressBar pbProgress;
    private InterfaceCall.OnActivityResult onActivityResultListener;
    String referer = "";
    /**
     * Messages are handled on the looper of the thread that built this fragment and passed by
     * their what code to MessageNext.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageNext(msg.what, msg.obj);
        }
    };

    public void setOnCreateHandler(OnCreateHandler onCreateHandler) {
        this.onCreateHandler = onCreateHandler;
    }

    /**
     * The list is read by index on every page start, so it must be set before onCreateView starts
     * the first load; an empty list runs nothing.
     */
    public void setOnPreLoadJavaScript(List<String> preLoadJS) {
        this.preloadJavaScripts = preLoadJS;
    }

    /**
     * Read on every page finish, so it must likewise be set before the view is created.
     */
    public void setOnLoadJavaScript(List<String> onLoadJavaScript) {
        this.loadJavaScripts = onLoadJavaScript;
    }

    public void setActivity(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_frag, container, false);
        webView = (BridgeWebView) view.findViewById(com.umeng.R.id.webView);
        pbProgress = (ProgressBar) view.findViewById(R.id.pb_progress);
        // getArguments() must hold a url string; it is loaded at once and also kept as referer.
        String url = getArguments().getString("url");
        String conTextId = null;
        if (null != getArguments().getString("contextId")) {
            conTextId = getArguments().getString("contextId");
        }
        initWebView(url);
        referer = url;
        return view;
    }

    private void initWebView(String url) {
        // Location and storage permissions are checked only when the is_inner string resource
        // equals "1"; any other value skips both checks.
        if ("1".equals(getString(R.string.is_inner))) {
            IntentUtils.checkPermissionLocation(getActivity());
            IntentUtils.checkPermissionStory(getActivity());
        }
        setmHandler(mHandler);
        webView.loadUrl(url);
        final WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口 setLoadWithOverviewMode，setUseWideViewPort方法设置webview推荐使用的窗口。使html界面自适应屏幕
        settings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式
        settings.setDatabaseEnabled(true);
        //启用数据库
        settings.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具 是否显示缩放按钮，默认false
        settings.setBuiltInZoomControls(true);
        //不显示缩放按钮
        settings.setDisplayZoomControls(false);
        //设置的WebView的初始比例尺
        webView.setInitialScale(25);
        //优先加载 优先加载可视页面。
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(true);//先阻止加载网络图片
        // With the flag set, every later page start blocks images again and every page finish
        // releases them, so text renders first on each navigation, not just the first.
        blockLoadingNetworkImage = true;
        //WebView注册js交互接口：参数1：本地类；参数2：webview即将注册的名字；
        webView.addJavascriptInterface(InJavaScript.getInstance(this), "webmobilejs");
        webView.setDownloadListener(new WebViewDownLoadListener(this));
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL only fills the number into the dialer; the user still places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipay://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(true);
                }
                //根据需求编写预先需要加载的js
                for (int i = 0; i < preloadJavaScripts.size(); i++) {
                    doJavaScript(preloadJavaScripts.get(i));
                }
                // The bridge client's own page-start handling runs after the preloaded scripts.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(false);
                }
                //根据需求编写加载完成后的js
                for (int i = 0; i < loadJavaScripts.size(); i++) {
                    doJavaScript(loadJavaScripts.get(i));
                }
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClientLib(this) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The dialog receives the callback to grant or deny the origin; the base
                // implementation is still called afterwards.
                DialogUtil.askLocation(getActivity(), origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Message 10000 carries the new page title as obj to the handler returned by
                // getHandler().
                Message message = new Message();
                message.what = 10000;
                message.obj = title;
                getHandler().sendMessage(message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and message 10002 with an empty obj reports the
                // finished load; lower values only move the bar.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                    Message message = new Message();
                    message.what = 10002;
                    message.obj = "";
                    getHandler().sendMessage(message);
                } else {
                    pbProgress.setProgress(newProgress);
                }
            }
        });
        if (null != onCreateHandler) {
            // The host gets mHandler here and can post the codes that MessageNext handles.
            onCreateHandler.onCreate(mHandler);
        }
        // Results delivered to the host activity are forwarded to this fragment's
        // onActivityResult; the listener is removed in onDestroyView so a destroyed view receives
        // no results.
        onActivityResultListener = new InterfaceCall.OnActivityResult() {
            @Override
            public void onNext(int requestCode, int resultCode, Intent data, AppCompatActivity activity) {
                onActivityResult(requestCode, resultCode, data);
            }
        };
        // setActivity must have been called before onCreateView, since the host's listener list is
        // read here.
        activity.getOnActivityResults().add(onActivityResultListener);
    }

    //Handler消息处理
    private void MessageNext(int msg_what, Object object) {
        jsmodel model = new jsmodel();
        // 1008 runs the page callback for a jsmodel, 1009 stores a file first, 1003 loads the URL
        // in obj, 1002 reloads, 1001 steps back or closes; other codes are ignored.
        switch (msg_what) {
            case 1008:
                model = (jsmodel) object;
                doCallBackFunction(model);
                break;
            case 1009:
                model = (jsmodel) object;
                // The first bundle entry is the file path; the bundle is then replaced so the
                // callback receives only the cache key.
                String filePath = model.bundle.get(0);
                model.bundle = new LinkedList<String>();
                try {
                    StringBuilder builder = new StringBuilder(FileUtils.file2Base64(filePath));
                    // 按 400KB 分段写入临时缓存
                    for (int i = 0; i < builder.length(); ) {
                        int end = i + 400 * 1024;
                        // Clamping end to the length keeps the last, shorter slice inside the
                        // string and ends the loop.
                        if (end >= builder.length()) {
                            end = builder.length();
                        }
                        String cache = builder.substring(i, end);
                        doPageTempCache(model.getUnionId(), cache);
                        i = end;
                    }
                    model.bundle.add(model.getUnionId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                doCallBackFunction(model);
                break;
            case 1003:
                webView.loadUrl(object.toString());
                break;
            case 1002:
                webView.reload();
                break;
            case 1001:
                // Back moves through the WebView history first; only with no history left is the
                // screen closed.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                } else {
                    close();
                }
                break;
        }
    }


    private void close() {
        // The fragment does not close itself; message 10001 asks the handler from getHandler() to
        // do it.
        Message message = new Message();
        message.what = 10001;
        message.obj = "";
        getHandler().sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated call do nothing.
        if (null != onActivityResultListener) {
            activity.getOnActivityResults().remove(onActivityResultListener);
            onActivityResultListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when isShouldClear() is true are the clients detached, JavaScript turned off and
        // the memory and disk caches cleared.
        if (isShouldClear()) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
        }
    }
}
