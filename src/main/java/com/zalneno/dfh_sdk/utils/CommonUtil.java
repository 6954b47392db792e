package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.config.CityConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Pattern;

/** Device and app facts, and small checks on user input. */
public class CommonUtil {

	/** The app's versionName, "" if the package cannot be read. */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The current city's app key (CityConfig.APP_KEY; its APP_ID goes with it in UserProxy's requests). */
	public static String getAppKey(Context context) {
		return CityConfig.APP_KEY;
	}

	/** The device id: Settings.Secure.ANDROID_ID (needs no permission). */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The Android API level of the device, as text. */
	public static String getSdkVersion(Context context) {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The first IPv4 address of this device that is not a loopback address, null if there is none. */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logE("CommonUtil", e.toString(), e);
		}
		return null;
	}

	/**
	 * Password strength sent to the server when a password is set: the number of kinds of character it uses
	 * (digits, lower-case letters, upper-case letters, anything else), at most 3. So "123456" gives 1 (weak),
	 * "abc123" 2 (medium), "Abc123" and "abc12#" 3 (strong); an empty or null password gives 0.
	 */
	public static int getPwdStrength(String password) {
		if (password == null || password.length() == 0) {
			return 0;
		}
		boolean digit = false, lower = false, upper = false, other = false;
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if (c >= '0' && c <= '9') {
				digit = true;
			} else if (c >= 'a' && c <= 'z') {
				lower = true;
			} else if (c >= 'A' && c <= 'Z') {
				upper = true;
			} else {
				other = true;
			}
		}
		int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
		return Math.min(kinds, 3);
	}

	/** A mainland mobile number: 11 digits starting with 13, 14, 15, 17 or 18 (the rule of smw.util.Utils.isMobileNO). */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && Pattern.matches("^(1[34578])[0-9]{9}$", mobiles);
	}

	/** Drops emoji: characters outside the Basic Multilingual Plane, the symbol/dingbat blocks, joiners and variation selectors. */
	public static String filterEmoji(String source) {
		if (source == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(source.length());
		int i = 0;
		while (i < source.length()) {
			int cp = source.codePointAt(i);
			i += Character.charCount(cp);
			if (isEmoji(cp)) {
				continue;
			}
			sb.appendCodePoint(cp);
		}
		return sb.toString();
	}

	private static boolean isEmoji(int cp) {
		return cp > 0xFFFF
				|| (cp >= 0x2300 && cp <= 0x23FF)
				|| (cp >= 0x2600 && cp <= 0x27BF)
				|| (cp >= 0x2B00 && cp <= 0x2BFF)
				|| cp == 0x200D
				|| cp == 0x20E3
				|| (cp >= 0xFE00 && cp <= 0xFE0F);
	}

	/** Removes spaces, tabs and line breaks; null gives "". */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s", "");
	}

	public static boolean equals(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	/** The direct children of a ViewGroup; null for any other view. */
	public static View[] getChildren(View view) {
		if (!(view instanceof ViewGroup)) {
			return null;
		}
		ViewGroup group = (ViewGroup) view;
		View[] children = new View[group.getChildCount()];
		for (int i = 0; i < children.length; i++) {
			children[i] = group.getChildAt(i);
		}
		return children;
	}
}
