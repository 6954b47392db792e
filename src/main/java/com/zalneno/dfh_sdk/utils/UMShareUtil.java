/*
 * Wraps Umeng's UMShareAPI for third-party login and binds every call to the activity given at
 * construction. Apart from getUMShareAPI, each method passes the platform, and the caller's
 * UMAuthListener where there is one, to a UMShareAPI call together with that activity. Results of
 * the listener calls come back through that listener.
 */
package com.zalneno.dfh_sdk.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方登录（微信、QQ、新浪微博）的封装，绑定发起登录的页面。
 */
public class UMShareUtil {
	private final Activity mActivity;
	private final UMShareAPI mShareAPI;

	public UMShareUtil(Activity activity) {
		mActivity = activity;
		// The API instance is fetched once here and reused by every later call of this object.
		mShareAPI = UMShareAPI.get(activity);
	}

	public UMShareAPI getUMShareAPI() {
		return mShareAPI;
	}

	/** 手机上是否装有该平台的客户端 */
	public boolean isInstall(SHARE_MEDIA platform) {
		return mShareAPI.isInstall(mActivity, platform);
	}

	/** 该平台是否已授权过本应用 */
	public boolean isAuthorize(SHARE_MEDIA platform) {
		return mShareAPI.isAuthorize(mActivity, platform);
	}

	/** 授权并取得用户资料（openid、accessToken 等），结果交给 listener */
	public void getAuthority(SHARE_MEDIA platform, UMAuthListener listener) {
		mShareAPI.getPlatformInfo(mActivity, platform, listener);
	}

	/** 只做授权 */
	public void doOauthVerify(SHARE_MEDIA platform, UMAuthListener listener) {
		mShareAPI.doOauthVerify(mActivity, platform, listener);
	}

	/** 解除授权 */
	public void deleteOauth(SHARE_MEDIA platform, UMAuthListener listener) {
		mShareAPI.deleteOauth(mActivity, platform, listener);
	}
}
