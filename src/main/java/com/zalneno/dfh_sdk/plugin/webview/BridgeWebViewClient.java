package com.zalneno.dfh_sdk.plugin.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Puts the bridge script (window.WebViewJavascriptBridge) into each page of its BridgeWebView once the page has
 * loaded, then fires the page's "WebViewJavascriptBridgeReady" event. Subclasses that override onPageStarted or
 * onPageFinished must call super.
 */
public class BridgeWebViewClient extends WebViewClient {

	static final String BRIDGE_SCRIPT = "(function() {"
			+ "if (window.WebViewJavascriptBridge) { return; }"
			+ "var nativeSide = window." + BridgeWebView.NATIVE_OBJECT + ";"
			+ "var callbacks = {}; var pageHandlers = {}; var defaultPageHandler = null; var uniqueId = 1;"
			+ "function post(handlerName, data, callback) {"
			+ "  var message = {};"
			+ "  if (handlerName) { message.handlerName = handlerName; }"
			+ "  if (data !== undefined && data !== null) {"
			+ "    message.data = typeof data === 'string' ? data : JSON.stringify(data); }"
			+ "  if (callback) { var id = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
			+ "    callbacks[id] = callback; message.callbackId = id; }"
			+ "  nativeSide.postMessage(JSON.stringify(message)); }"
			+ "window.WebViewJavascriptBridge = {"
			// the native side only answers calls, so the page's own handlers are kept but never called
			+ "  init: function(handler) { defaultPageHandler = handler; },"
			+ "  registerHandler: function(name, handler) { pageHandlers[name] = handler; },"
			+ "  callHandler: function(name, data, callback) { post(name, data, callback); },"
			+ "  send: function(data, callback) { post(null, data, callback); },"
			+ "  _handleMessageFromNative: function(message) {"
			+ "    var callback = callbacks[message.responseId];"
			+ "    if (callback) { delete callbacks[message.responseId]; callback(message.responseData); } }"
			+ "};"
			+ "var readyEvent = document.createEvent('Events');"
			+ "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
			+ "readyEvent.bridge = window.WebViewJavascriptBridge;"
			+ "document.dispatchEvent(readyEvent);"
			+ "})();";

	private final BridgeWebView webView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webView.onPageStarting();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.evaluateJavascript(BRIDGE_SCRIPT, null);
		webView.onBridgeLoaded();
	}
}
