package com.zalneno.dfh_sdk.plugin.webview;

import android.app.Activity;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;

/**
 * Registers the native handlers a web page of the app calls through the bridge.
 */
public class BridgeManager {

	public static void init(BridgeWebView webView, final Activity activity) {
		// answers the page with a fresh access ticket (without one the login screen opens instead)
		webView.registerHandler("getAccessTicket", new BridgeHandler() {
			@Override
			public void handler(String data, final CallBackFunction function) {
				AccessTicketProxy.getAccessTicket(activity, new AccessTicketProxy.OnAccessTicketAvaible() {
					@Override
					public void onTakenTicket(String accessTicket) {
						function.onCallBack(accessTicket);
					}
				});
			}
		});
		webView.registerHandler("closeWindow", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				activity.finish();
			}
		});
		// the app's web page takes a photo for the page: the cropped photo as base64 JPEG is the answer
		if (activity instanceof WebViewActivity) {
			final WebViewActivity page = (WebViewActivity) activity;
			webView.registerHandler("toCamera", new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					page.setFunction(function);
					page.toCamera();
				}
			});
		}
	}
}
