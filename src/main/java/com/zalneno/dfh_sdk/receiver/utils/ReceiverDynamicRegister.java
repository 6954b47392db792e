/*
 * Registration runs on a new background thread, so registerAsync returns at once, and the Callback
 * later gets exactly one of onSuccess or onError on the main thread.
 */
package com.zalneno.dfh_sdk.receiver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态注册广播接收者：在工作线程里把给出的接收者按各自的 IntentFilter 注册到应用上，
 * 结果在主线程告诉回调（注册成功的接收者列表，或出错的异常）。没有给出接收者时列表为空。
 */
public class ReceiverDynamicRegister {

	public interface Callback {
		void onSuccess(List<BroadcastReceiver> receiverList);

		void onError(Throwable t);
	}

	public static void registerAsync(final Context context, final Callback callback,
			final Map<BroadcastReceiver, IntentFilter> receivers) {
		// The application context is used, so the receivers are not tied to the caller and stay
		// registered with the application until it unregisters them.
		final Context appContext = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<BroadcastReceiver> registered = new ArrayList<BroadcastReceiver>();
				try {
					if (receivers != null) {
						for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
							appContext.registerReceiver(entry.getKey(), entry.getValue());
							registered.add(entry.getKey());
						}
					}
				} catch (final Exception e) {
					// Receivers registered before the failure are unregistered again, so a failed
					// call leaves none of the given receivers behind.
					for (BroadcastReceiver r : registered) {
						appContext.unregisterReceiver(r);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e);
						}
					});
					// Returning here keeps onSuccess from also being posted.
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(registered);
					}
				});
			}
		}).start();
	}
}
