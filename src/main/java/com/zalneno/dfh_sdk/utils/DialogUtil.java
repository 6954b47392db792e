package com.zalneno.dfh_sdk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts and dialogs. The dialogs are shown at once; their buttons run the View.OnClickListener given and do not
 * close the dialog by themselves (the listener dismisses it), except a button given no listener, which closes it.
 */
public class DialogUtil {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** A toast with the app's icon, a title line and a message line. */
	public static void imgtoast(Context context, String title, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = UIUtil.dip2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xCC000000);
		ImageView icon = new ImageView(context);
		icon.setImageResource(context.getApplicationInfo().icon);
		layout.addView(icon);
		TextView tvTitle = new TextView(context);
		tvTitle.setTextColor(0xFFFFFFFF);
		tvTitle.setText(title);
		layout.addView(tvTitle);
		TextView tvMsg = new TextView(context);
		tvMsg.setTextColor(0xFFFFFFFF);
		tvMsg.setText(msg);
		layout.addView(tvMsg);
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** A shown, non-cancelable progress dialog with the message. */
	public static Dialog showProgress(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/** A shown confirm dialog with the platform's OK and Cancel buttons. */
	public static Dialog confirm(Context context, String title, String msg, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		return confirm(context, title, msg, context.getString(android.R.string.ok),
				context.getString(android.R.string.cancel), okListener, cancelListener);
	}

	/** A shown confirm dialog with the given button texts. */
	public static Dialog confirm(Context context, String title, String msg, String okText, String cancelText,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(okText, null)
				.setNegativeButton(cancelText, null)
				.create();
		dialog.show();
		bind(dialog, DialogInterface.BUTTON_POSITIVE, okListener);
		bind(dialog, DialogInterface.BUTTON_NEGATIVE, cancelListener);
		return dialog;
	}

	/** A shown dialog with one OK button. */
	public static Dialog singleConfirm(Context context, String title, String msg, View.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, null)
				.setCancelable(false)
				.create();
		dialog.show();
		bind(dialog, DialogInterface.BUTTON_POSITIVE, listener);
		return dialog;
	}

	/** Asks the user whether the page at origin may have the location, and answers the page's callback. */
	public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
		new AlertDialog.Builder(context).setMessage(origin + " 请求获取您的位置").setCancelable(false)
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				}).show();
	}

	private static void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
		Button button = dialog.getButton(which);
		if (button != null && listener != null) {
			button.setOnClickListener(listener);
		}
	}
}
