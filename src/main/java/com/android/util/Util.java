/*
 * Static helpers with no shared state: starting a screen with one String extra (from a context,
 * for a result from an activity, or for a result through a fragment), the display metrics, a short
 * toast, and the app's version name read from the package manager.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.Toast;

/** Small helpers of the com.android parts: starting screens, screen size, toasts, version. */
public class Util {

    /** Starts the activity with one String extra. */
    public static void toSpecActivity(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void toSpecActivityForResult(Activity activity, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent is built from the activity but started by the fragment, so the result comes back
     * to the fragment's onActivityResult with the given requestCode.
     */
    public static void toSpecActivityForResult(Activity activity, Fragment fragment, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * These are the resources' current metrics, so widthPixels and heightPixels follow the present
     * orientation.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The app's versionName, or "" when the package cannot be read. */
    public static String getVersion(Context context) {
        try {
            // Flags 0 ask for no extra package details; versionName may still be null when the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
