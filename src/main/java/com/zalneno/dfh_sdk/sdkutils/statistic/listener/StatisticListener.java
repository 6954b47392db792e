/*
 * Holds the reporter's parameters as protected fields that subclasses read directly. The setters
 * do no checks, so a field never set stays null and a later call replaces the earlier value.
 */
package com.zalneno.dfh_sdk.sdkutils.statistic.listener;

/** The statistics reporter's parameters, set by the splash screen. */
public class StatisticListener {
	protected String domain;
	protected String appName;
	protected String channel;
	protected String serverUrl;
	protected String appKey;
	protected String storagePath;
	protected String appVersion;
	/**
	 * Kept as text, unlike SystemConfig.getCityCode, which returns an Integer.
	 */
	protected String cityId;

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
