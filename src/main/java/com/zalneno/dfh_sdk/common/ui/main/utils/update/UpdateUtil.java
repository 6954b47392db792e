/*
 * Version check that posts the local version code to the update server. On a good reply it stores
 * the remote version and compares the two with compareVersion. If the remote version is newer, it
 * raises BaseContext.haveNewVersion and shows a confirm dialog whose buttons either start
 * UpdateService or just close. The handler gets MSG_PAGE_READY at once when no update is offered,
 * and MSG_PAGE_READY_ANSWERED only after the user answers.
 */
package com.zalneno.dfh_sdk.common.ui.main.utils.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zjg.citysoft2.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 版本检查：向城市的升级服务器（CityConfig.getUpdateServer()）报本地版本号，应答
 * {"head":{"rtnCode":"000000"},"body":{"versionCode":"..","url":".."}} 给出最新版本号和安装包地址。
 * 服务器版本较新时记下版本号（CachConstants.REMOTE_VERSION_ID）、置 BaseContext.haveNewVersion，
 * 问用户是否下载，下载交给 UpdateService。查完（没有新版本、请求失败或用户作答后）给传入的
 * Handler 发页面就绪消息（SplashBaseActivity 据此继续）。
 */
public class UpdateUtil {
	/** SplashBaseActivity 的页面就绪消息：检查完毕 / 用户对升级提示作答 */
	private static final int MSG_PAGE_READY = 254653565;
	private static final int MSG_PAGE_READY_ANSWERED = 32153565;
	private static final String SUCCESS_CODE = "000000";

	private UpdateAgent agent = new UpdateAgent();
	private Dialog updateDialog;

	/**
	 * @param showLatest 没有新版本时是否提示"已是最新版本"（手动检查时）
	 */
	public void checkVersion(final Activity activity, final boolean showLatest, final Handler handler) {
		// The integer versionCode as text, so it is a single segment. Example: local "12" against
		// remote "13" is newer.
		final String localVersionCode = String.valueOf(getLocalVersionCode(activity));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobileType", "Android");
		params.put("versionCode", localVersionCode);
		agent.checkVersion(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject content) {
				JSONObject body = null;
				if (status == 200 && content != null && content.optJSONObject("head") != null
						&& SUCCESS_CODE.equals(content.optJSONObject("head").optString("rtnCode"))) {
					body = content.optJSONObject("body");
				}
				// A failed request, a non-success rtnCode or a missing body each end the check
				// without a prompt.
				if (body == null) {
					handler.sendEmptyMessage(MSG_PAGE_READY);
					return;
				}
				String remoteVersionCode = body.optString("versionCode");
				// Stored before comparing, so the server's version is remembered even when it is
				// not newer.
				SpUtils.putValueToSp(activity, CachConstants.REMOTE_VERSION_ID, remoteVersionCode);
				if (!compareVersion(localVersionCode, remoteVersionCode)) {
					if (showLatest) {
						DialogUtil.toast(activity, activity.getString(R.string.update_latest));
					}
					handler.sendEmptyMessage(MSG_PAGE_READY);
					return;
				}
				BaseContext.haveNewVersion = true;
				showUpdateDialog(activity, body.optString("url"), handler);
			}
		});
	}

	private void showUpdateDialog(final Activity activity, final String url, final Handler handler) {
		updateDialog = DialogUtil.confirm(activity, activity.getString(R.string.update_title),
				activity.getString(R.string.update_message), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateDialog.dismiss();
						Intent intent = new Intent(activity, UpdateService.class);
						intent.putExtra(UpdateService.DOWNLOAD_URL, url);
						intent.putExtra(UpdateService.DOWNLOAD_APP_NAME,
								activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
						intent.putExtra(UpdateService.DOWNLOAD_ICON, activity.getApplicationInfo().icon);
						// The file is named after the package, and type 0 makes this download use
						// notification id 0 in UpdateService.
						intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME, activity.getPackageName() + ".apk");
						intent.putExtra(UpdateService.DOWNLOAD_TYPE, 0);
						activity.startService(intent);
						// Sent right after the service starts, so the splash flow continues while
						// the download runs.
						handler.sendEmptyMessage(MSG_PAGE_READY_ANSWERED);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateDialog.dismiss();
						handler.sendEmptyMessage(MSG_PAGE_READY_ANSWERED);
					}
				});
	}

	private static int getLocalVersionCode(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package reports version 0, so any remote version above 0 counts as newer.
			return 0;
		}
	}

	/**
	 * 远端版本是否比本地新。版本号按 "." 分段逐段比数字（"10" > "9"，"1.2.10" > "1.2.9"，
	 * 段少的补 0）；远端为空时不算新。
	 */
	public static boolean compareVersion(String localVersion, String remoteVersion) {
		if (remoteVersion.trim().length() == 0) {
			return false;
		}
		String[] local = localVersion.trim().split("\\.");
		String[] remote = remoteVersion.trim().split("\\.");
		int n = Math.max(local.length, remote.length);
		for (int i = 0; i < n; i++) {
			// Missing segments count as 0. Example: local "1.2" and remote "1.2.1" compare 1=1,
			// then 2=2, then 0<1, so the result is true.
			long l = i < local.length ? parsePart(local[i]) : 0;
			long r = i < remote.length ? parsePart(remote[i]) : 0;
			// The first differing segment decides; equal versions fall through to false.
			if (r != l) {
				return r > l;
			}
		}
		return false;
	}

	private static long parsePart(String part) {
		try {
			return Long.parseLong(part.trim());
		} catch (NumberFormatException e) {
			// A non-numeric segment such as "1a" counts as 0.
			return 0;
		}
	}

	private static class UpdateAgent extends BaseAgent {
		void checkVersion(HashMap<String, Object> params, AgentCallback callback) {
			sendPostRequest(CityConfig.getUpdateServer(), params, callback, 0, null);
		}
	}
}
