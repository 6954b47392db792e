package com.garvelor.webview;

import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.garvelor.BaseWebActivity;

/**
 * A download the page starts goes to the activity as message 10005, which saves the file and opens it.
 */
public class WebViewDownLoadListener implements DownloadListener {
    private BaseWebActivity fragment;

    public WebViewDownLoadListener(BaseWebActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Message message = new Message();
        message.what = 10005;
        message.obj = new DownloadFileModel(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
        fragment.getHandler().sendMessage(message);
    }
}
