/*
 * Download service. Each start command increments a running count and downloads on its own thread,
 * with a progress notification whose id is the request's type. When a download ends, finished
 * either replaces that notification with a failure notice or clears it and opens the installer for
 * the file. It then decrements the count, and the service stops itself when the count reaches
 * zero. onStartCommand and finished change the count under the same monitor.
 */
package com.zalneno.dfh_sdk.common.ui.main.utils.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zjg.citysoft2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包：按 DOWNLOAD_URL 下载到应用的下载目录（文件名 DOWNLOAD_FILE_NAME），通知栏显示
 * 应用名（DOWNLOAD_APP_NAME）、图标（DOWNLOAD_ICON）和进度，下载完成后打开安装界面。
 * DOWNLOAD_TYPE 区分同时进行的下载（各用一条通知）。全部下载结束后服务停止。
 */
public class UpdateService extends Service {
	public static final String DOWNLOAD_URL = "download_url";
	public static final String DOWNLOAD_APP_NAME = "download_app_name";
	public static final String DOWNLOAD_ICON = "download_icon";
	public static final String DOWNLOAD_FILE_NAME = "download_file_name";
	public static final String DOWNLOAD_TYPE = "download_type";

	private static final String TAG = "UpdateService";
	private static final String CHANNEL_ID = "download";

	private final OkHttpClient client = new OkHttpClient();
	private NotificationManager notificationManager;
	private int running = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// API 26 and later require a channel for notifications; low importance keeps the
			// progress updates silent.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.update_channel), NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra(DOWNLOAD_URL);
		final String appName = intent.getStringExtra(DOWNLOAD_APP_NAME);
		// Without an icon extra, the app's own icon is used.
		final int icon = intent.getIntExtra(DOWNLOAD_ICON, getApplicationInfo().icon);
		final String fileName = intent.getStringExtra(DOWNLOAD_FILE_NAME);
		final int type = intent.getIntExtra(DOWNLOAD_TYPE, 0);
		// Counted before the thread starts, so a download that ends quickly sees this request in
		// the count.
		synchronized (this) {
			running++;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = download(url, appName, icon, fileName, type);
				finished(file, appName, icon, type);
			}
		}).start();
		// The service is not restarted if the system kills it, and an interrupted download is not
		// resumed.
		return START_NOT_STICKY;
	}

	/**
	 * 下载到文件，失败返回 null
	 */
	private File download(String url, String appName, int icon, String fileName, int type) {
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Falls back to internal storage when external storage is unavailable.
		if (dir == null) {
			dir = getFilesDir();
		}
		File file = new File(dir, fileName);
		try {
			Response response = client.newCall(new Request.Builder().url(url).build()).execute();
			try {
				if (!response.isSuccessful()) {
					return null;
				}
				long total = response.body().contentLength();
				InputStream in = response.body().byteStream();
				OutputStream out = new FileOutputStream(file);
				boolean complete = false;
				try {
					byte[] buffer = new byte[8192];
					long done = 0;
					int lastPercent = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// An unknown length (-1) keeps the bar at 0. Example: total 2,000,000
						// bytes and 30,000 done gives 3,000,000 / 2,000,000 = 1.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						// Notifies only when the whole percent changes, so updates follow the
						// percentage rather than each 8 KB buffer.
						if (percent != lastPercent) {
							lastPercent = percent;
							notify(type, appName, icon, getString(R.string.update_downloading), percent, true);
						}
					}
					complete = true;
				} finally {
					out.close();
					if (!complete) {
						// A partial file is removed when reading or writing failed.
						file.delete();
					}
				}
				return file;
			} finally {
				// Closes the response on every path, including the early return for an
				// unsuccessful status.
				response.close();
			}
		} catch (Exception e) {
			LogUtil.logE(TAG, "download failed: " + url, e);
			return null;
		}
	}

	private synchronized void finished(File file, String appName, int icon, int type) {
		if (file == null) {
			notify(type, appName, icon, getString(R.string.update_failed), 0, false);
		} else {
			notificationManager.cancel(type);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// from API 24 a file address can't be handed to the installer
			Uri apk = Build.VERSION.SDK_INT >= 24
					? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file);
			install.setDataAndType(apk, "application/vnd.android.package-archive");
			// NEW_TASK is required to start an activity from a service; the read grant lets the
			// installer open the content URI.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(install);
		}
		running--;
		if (running == 0) {
			// Only the last download to finish stops the service.
			stopSelf();
		}
	}

	private void notify(int id, String title, int icon, String text, int percent, boolean progress) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setOnlyAlertOnce(true);
		if (progress) {
			// Ongoing keeps the progress notice from being swiped away; the failure notice is
			// posted without it.
			builder.setProgress(100, percent, false).setOngoing(true);
		}
		notificationManager.notify(id, builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
