package com.zalneno.dfh_sdk.plugin.webview;

/**
 * The answer to one call from the page: data goes back to the callback the page passed with that call.
 */
public interface CallBackFunction {

	void onCallBack(String data);
}
