package com.zalneno.dfh_sdk.plugin.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebView with a JavaScript bridge. The page calls
 * window.WebViewJavascriptBridge.callHandler(name, data, callback) (send(data, callback) goes to the default
 * handler); the native handler registered under that name answers through its CallBackFunction, and the answer
 * reaches the page's callback. Only pages on the host of the first page the app loads are answered. JavaScript
 * is switched on and a BridgeWebViewClient set, which puts the bridge script into every page once it has loaded.
 */
public class BridgeWebView extends WebView {

	/** The object the bridge script posts the page's messages to. */
	static final String NATIVE_OBJECT = "dfhBridgeNative";

	private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
	private BridgeHandler defaultHandler = new DefaultHandler();
	/** Answers made while the page has no bridge script yet; null once the script is in. */
	private List<String> startupMessages = new ArrayList<String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The host of the first page the app loads; pages the web view goes on to elsewhere get no answers. */
	private String appHost;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeSide(), NATIVE_OBJECT);
		setWebViewClient(new BridgeWebViewClient(this));
	}

	@Override
	public void loadUrl(String url) {
		if (appHost == null && !url.startsWith("javascript:")) {
			appHost = String.valueOf(Uri.parse(url).getHost());
		}
		super.loadUrl(url);
	}

	/** Takes the messages that name no registered handler. */
	public void setDefaultHandler(BridgeHandler handler) {
		this.defaultHandler = handler;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	/** A new page has no bridge script: answers wait until it is put in again. */
	void onPageStarting() {
		if (startupMessages == null) {
			startupMessages = new ArrayList<String>();
		}
	}

	/** The bridge script is in the page: the waiting answers go now. */
	void onBridgeLoaded() {
		List<String> waiting = startupMessages;
		startupMessages = null;
		if (waiting != null) {
			for (String message : waiting) {
				sendToPage(message);
			}
		}
	}

	/**
	 * One message from the page: {"handlerName":..,"data":..,"callbackId":..}, each part optional. Runs on the
	 * main thread.
	 */
	void handleMessageFromPage(String json) {
		String pageUrl = getUrl();
		if (appHost != null && (pageUrl == null || !appHost.equalsIgnoreCase(String.valueOf(Uri.parse(pageUrl).getHost())))) {
			return;
		}
		JSONObject message;
		try {
			message = new JSONObject(json);
		} catch (JSONException e) {
			return;
		}
		String handlerName = message.isNull("handlerName") ? null : message.optString("handlerName");
		final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
		String data = message.isNull("data") ? null : message.optString("data");
		BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
		if (handler == null) {
			handler = defaultHandler;
		}
		if (handler == null) {
			return;
		}
		handler.handler(data, new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				// a call made without a callback gets no answer
				if (callbackId == null) {
					return;
				}
				final JSONObject answer = new JSONObject();
				try {
					answer.put("responseId", callbackId);
					answer.put("responseData", data == null ? JSONObject.NULL : data);
				} catch (JSONException e) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						sendToPage(answer.toString());
					}
				});
			}
		});
	}

	private void sendToPage(String message) {
		if (startupMessages != null) {
			startupMessages.add(message);
		} else {
			evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
		}
	}

	/** Called by the bridge script on the page's JavaBridge thread; the work moves to the main thread. */
	private class NativeSide {
		@JavascriptInterface
		public void postMessage(final String json) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handleMessageFromPage(json);
				}
			});
		}
	}
}
