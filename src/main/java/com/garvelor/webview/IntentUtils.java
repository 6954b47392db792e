/*
 * Launches the camera-capture and image-pick intents and checks runtime permissions before they
 * are used. Each checkPermission* method returns true when the permission can be used now. On API
 * 23 and up, when a permission is missing, it starts the system request under its own request code
 * and returns false, so the caller must retry from the activity's onRequestPermissionsResult.
 * Below API 23 the picture, location and storage checks return true, while the camera check asks
 * app ops through checkPermission.
 */
package com.garvelor.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import java.io.File;
import java.lang.reflect.Method;

public class IntentUtils {

	/**
	 * Request codes passed to ActivityCompat.requestPermissions. The activity's
	 * onRequestPermissionsResult receives the same value back, so the four must stay distinct to
	 * tell which check is being answered.
	 */
	public final static int MY_PERMISSIONS_REQUEST_CAMERA = 26;
	public final static int MY_PERMISSIONS_REQUEST_PIC = 27;
	public final static int MY_PERMISSIONS_REQUEST_LOCATION = 28;
	public final static int MY_PERMISSIONS_REQUEST_STORAGE = 29;

	/**
	 * Sends IMAGE_CAPTURE with EXTRA_OUTPUT pointing at tempImagePath, so the camera writes the
	 * full image to that file. The outcome comes back to onActivityResult under request_code, and
	 * the caller then reads the file from its path.
	 */
	public static void tackPicIntent(Activity activity, int request_code, String tempImagePath) {
		Intent getImageByCamera = new Intent();
		getImageByCamera.setAction("android.media.action.IMAGE_CAPTURE");
		getImageByCamera.putExtra("orientation", 0);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(tempImagePath)));
		activity.startActivityForResult(getImageByCamera, request_code);
	}

	/**
	 * 打开图片浏览
	 */
	public static void openPicIntent(Activity activity, int request_code) {
		// Result arrives in onActivityResult under request_code, with the chosen image's Uri in
		// the returned Intent's data.
		Intent getAlbum = new Intent();
		getAlbum.setAction("android.intent.action.PICK");
		getAlbum.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		activity.startActivityForResult(getAlbum, request_code);
	}

	public static boolean checkPermissionCamera(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				// The answer is asynchronous, so false is returned here even if the user grants
				// the permission in the dialog.
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.CAMERA},
						MY_PERMISSIONS_REQUEST_CAMERA);
			}
		} else {
			// Below API 23 the request code is passed to checkPermission as the app-op number, and
			// the returned mode is compared with PERMISSION_GRANTED, which is 0.
			if (checkPermission(activity, MY_PERMISSIONS_REQUEST_CAMERA) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prompts under MY_PERMISSIONS_REQUEST_PIC. Below API 23 the permission was granted at install.
	 */
	public static boolean checkPermissionPic(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						MY_PERMISSIONS_REQUEST_PIC);
			}
		} else {
			return true;
		}
		return false;
	}

	public static boolean checkPermissionLocation(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			// Both location permissions are required. If either is missing, both are requested in
			// one dialog under MY_PERMISSIONS_REQUEST_LOCATION.
			if ((PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					&& (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
				return true;
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}
		} else {
			return true;
		}
		return false;
	}

	public static boolean checkPermissionStory(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			// Read and write storage are checked and requested together, so a grant of only one
			// still returns false on the next call.
			if ((PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
					&& (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
				return true;
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
						MY_PERMISSIONS_REQUEST_STORAGE);
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Calls AppOpsManager.noteOp(int, int, String) by reflection and returns the mode it reports.
	 * If noteOp returns null or a non-Integer, or any step throws, result stays 0, the same value
	 * as PERMISSION_GRANTED, so checkPermissionCamera treats these cases as granted. Below API 19
	 * it returns PERMISSION_GRANTED directly.
	 */
	public static int checkPermission(Activity activity, final int op) {
		int result = 0;
		if (Build.VERSION.SDK_INT >= 19) {
			AppOpsManager manager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
			try {
				Class[] clArr = {int.class, int.class, String.class};
				Object[] objArr = {op, Binder.getCallingUid(), activity.getPackageName()};
				// Looked up on the manager's runtime class by exact signature. If it is not
				// declared there, NoSuchMethodException lands in the catch below.
				Method method = manager.getClass().getDeclaredMethod("noteOp", clArr);
				method.setAccessible(true);
				Object object = method.invoke(manager, objArr);
				if (object == null) {
					result = 0;
				} else if (object instanceof Integer) {
					result = ((Integer) object).intValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		} else {
			return PackageManager.PERMISSION_GRANTED;
		}
	}
}
