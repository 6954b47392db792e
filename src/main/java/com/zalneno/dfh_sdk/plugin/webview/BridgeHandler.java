package com.zalneno.dfh_sdk.plugin.webview;

/**
 * A native handler the page calls by name; it answers through function.
 */
public interface BridgeHandler {

	void handler(String data, CallBackFunction function);
}
