package com.zalneno.dfh_sdk.utils.httpUtils;

import okhttp3.OkHttpClient;

/** The app's client for file downloads; abortAllRequests cancels every download of it, queued or running. */
public class CTHttpDownloader {

	private static CTHttpDownloader instance;

	private final OkHttpClient client;

	private CTHttpDownloader() {
		client = new OkHttpClient();
	}

	public static synchronized CTHttpDownloader getInstance() {
		if (instance == null) {
			instance = new CTHttpDownloader();
		}
		return instance;
	}

	public void abortAllRequests() {
		client.dispatcher().cancelAll();
	}
}
