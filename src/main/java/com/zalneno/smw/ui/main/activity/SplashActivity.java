/*
 * Runs the splash screen and, when opened from a view link while no account is active, signs in
 * with the link's mobile and code parameters. A successful sign-in leads to fetching user details,
 * then to a local-user check and, if the stored upload marker is empty, to sending device data.
 * Push registration and the device upload both require the is_inner string resource to equal "1",
 * and push also requires the main process.
 */
package com.zalneno.smw.ui.main.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.listener.IRequestListener;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.smw.util.UserUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zjg.citysoft2.R;

import java.util.List;

public class SplashActivity extends SplashBaseActivity {
	private static final String TAG = "SplashActivity";

	@Override
	protected void onCreate(Bundle bundle) {
		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// getQueryParameter returns null for a missing key, so a link without mobile or code
			// passes null into the login call; an already active account skips the login entirely.
			Uri uri = intent.getData();
			UserModel model = AccountsDbAdapter.getInstance(this).getActiveAccount();
			if (uri != null && model == null) {
				String mobile =  uri.getQueryParameter("mobile");
				String code = uri.getQueryParameter("code");
				String cityCode = SpUtils.getStringToSp(SplashActivity.this,CachConstants.SELECTED_CITY_CODE);
				UserProxy.getInstance(SplashActivity.this).smsLoginInfo(mobile,code,cityCode, new UserProxy.VertifyLoginCallback() {
					@Override
					public void onSuccess(String s) {
						Log.e("BaseAgent","onSucces: " + s);
						// The steps are chained through callbacks: details are requested only
						// after login success, and the local check and upload run only after
						// details succeed. Every failure callback is empty, so a failed step
						// silently ends the chain.
						UserProxy.getInstance(getApplicationContext()).getUserDetailInfo(new UserProxy.UserOperationCallback() {
							@Override
							public void onSuccess() {
								UserUtil.judgeLocalUser(new IRequestListener() {
									@Override
									public void onFinished(String result) {

									}
								});
								String haveUploadDeviceInfo = SpUtils.getStringToSp(getApplicationContext(), "HAVE_UPLOADED_DEVICE_INFO");
								if (haveUploadDeviceInfo.isEmpty()) {
									uploadBaseInfo();
								}
							}

							@Override
							public void onFailed(int errorCode) {

							}
						});
					}

					@Override
					public void onFailed(String s) {

					}
				});
			}
		}
		if (shouldInit()) {
			MiPushClient.registerPush(this, AppConfig.XIAOMI_APP_ID, AppConfig.XIAOMI_APP_Key);
		}
		LogUtil.logStart(TAG);
		// The 2000 stop time is set before super.onCreate so it is already in place when the base
		// class starts.
		super.setStopTime(2000);
		super.onCreate(bundle);

		LogUtil.logEnd(TAG);

	}

	private void uploadBaseInfo() {
		if (!"1".equals(getApplicationContext().getString(R.string.is_inner))) {
			return;
		}
		UserModel userModel = AccountsDbAdapter.getInstance(getApplicationContext()).getActiveAccount();
		// With no active account the user id is sent as an empty string rather than the upload
		// being skipped.
		String userID = userModel != null ? userModel.getmUserid() : "";
		String deviceID = CommonUtil.getDeviceID(getApplicationContext());
		String sdkVersion = CommonUtil.getSdkVersion(getApplicationContext());
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		SpUtils.getStringToSp(getApplicationContext(), "BAIDU_PUSH_CHANNEL_ID");
		UserProxy.getInstance(getApplicationContext()).uploadDeviceData(userID, deviceID, "1", macAddress, sdkVersion);
	}

	// Push is registered only in the app's main process
	private boolean shouldInit() {
		if (!"1".equals(getApplicationContext().getString(R.string.is_inner))) {
			return false;
		}
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			// A process matches only when its pid is this one and its name equals the package
			// name, so a secondary process named with a suffix such as ":push" gets false.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
