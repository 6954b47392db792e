/*
 * Carries a click's context and service URL to the app's listener, keeping only the URL rather
 * than the whole group.
 */
package com.zalneno.dfh_sdk.template.model;

import android.content.Context;

/**
 * 点击一项服务时交给模板监听类（SettingConfig.templateListenerClass）的请求
 */
public class TemplateOnClickRequest {
	private final Context context;
	private final String url;

	public TemplateOnClickRequest(Context context, QueryServiceGroupResponse.GroupResponse group) {
		this.context = context;
		// A null URL is stored as an empty string, so getUrl never returns null.
		this.url = group.contentUrl == null ? "" : group.contentUrl;
	}

	public Context getContext() {
		return context;
	}

	/** 服务地址（没有时为空串） */
	public String getUrl() {
		return url;
	}
}
