package com.zalneno.dfh_sdk.plugin.webview;

/**
 * Takes the messages that name no registered handler (send(data, callback) or an unknown name) and answers
 * them with an empty string, so the page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("");
		}
	}
}
