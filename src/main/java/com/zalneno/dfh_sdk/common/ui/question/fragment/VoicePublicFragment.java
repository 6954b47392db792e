/*
 * Names the private preferences file for cached public questions. clearData wipes it with
 * commit(), so the write has finished before the method returns.
 */
package com.zalneno.dfh_sdk.common.ui.question.fragment;

import android.content.Context;

/**
 * 公开的提问列表页的数据
 */
public class VoicePublicFragment {

	/** 公开提问列表的缓存文件 */
	public static final String SHARE_KEY = "voice_public";

	/**
	 * 清除缓存的公开提问（换了用户时）
	 */
	public static void clearData(Context context) {
		context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
