package com.zalneno.dfh_sdk.utils.httpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The app's client for API requests; abortAllRequests cancels every request of it, queued or running. */
public class CTHttpClient {

	private static CTHttpClient instance;

	private final OkHttpClient client;

	private CTHttpClient() {
		client = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
	}

	public static synchronized CTHttpClient getInstance() {
		if (instance == null) {
			instance = new CTHttpClient();
		}
		return instance;
	}

	public void abortAllRequests() {
		client.dispatcher().cancelAll();
	}
}
