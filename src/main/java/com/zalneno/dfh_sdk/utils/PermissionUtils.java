package com.zalneno.dfh_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions from any context. Granted permissions answer at once; otherwise a transparent
 * {@link PermissionActivity} asks the user and the listener gets the answer (granted only if all are granted).
 */
public class PermissionUtils {

	private static final String EXTRA_PERMISSIONS = "permissions";
	private static final String EXTRA_REQUEST_CODE = "request_code";

	private static final SparseArray<OnPermissionListener> listeners = new SparseArray<OnPermissionListener>();

	public interface OnPermissionListener {
		void onPermissionGranted();

		void onPermissionDenied();
	}

	public static void requestPermissions(Context context, int requestCode, String[] permissions,
			OnPermissionListener listener) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			listener.onPermissionGranted();
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// before Android 6 permissions are granted at install; one still missing is not declared
			listener.onPermissionDenied();
			return;
		}
		synchronized (listeners) {
			listeners.put(requestCode, listener);
		}
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, missing.toArray(new String[missing.size()]));
		intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static OnPermissionListener takeListener(int requestCode) {
		synchronized (listeners) {
			OnPermissionListener listener = listeners.get(requestCode);
			listeners.remove(requestCode);
			return listener;
		}
	}

	/** Asks for the permissions of its intent and hands the answer to the waiting listener. */
	public static class PermissionActivity extends Activity {

		private int requestCode;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
			if (savedInstanceState == null) {
				requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), requestCode);
			}
		}

		@Override
		public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
			OnPermissionListener listener = takeListener(code);
			finish();
			if (listener != null) {
				if (granted) {
					listener.onPermissionGranted();
				} else {
					listener.onPermissionDenied();
				}
			}
		}
	}
}
