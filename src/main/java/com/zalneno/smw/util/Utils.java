/*
 * Static helpers for the UI layer: opening the system camera once runtime permissions are granted,
 * picking images, showing toasts, checking external storage and creating an image download folder,
 * turning a Uri into a file path, debouncing clicks, sizing dialogs, and checking or masking phone
 * numbers and emails. The only shared state is the download path strings and the last click time
 * kept by isFastDoubleClick.
 */
package com.zalneno.smw.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * @Description 常用工具类
 */
public class Utils {
    /**
     * Relative to the external storage root; getDefaultImageDownPathDir prepends the absolute
     * storage path, giving <root>/download/cache_images/.
     */
    private static String downPathRootDir  = File.separator + "download" + File.separator;
    private static String downPathImageDir = downPathRootDir + "cache_images" + File.separator;
    /**
     * Time of the last click accepted by isFastDoubleClick; 0 until the first call, and shared by
     * all callers since it is static.
     */
    private static long lastClickTime;

    /**
     * 跳转相机
     * @param fragment Fragment
     * @param photoFile 保存图片的File
     * @param reqCode 请求码
     */
    public static void toCameraFragment(final Fragment fragment, final File photoFile, final int reqCode) {
        // requestEach emits one result per permission, so a toast appears for each denied one. The
        // camera opens only on the granted READ_EXTERNAL_STORAGE result, and only when CAMERA is
        // granted as well.
        RxPermissions.getInstance(fragment.getActivity())
                .requestEach(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if(!permission.granted){
                            showToast(fragment.getContext(), "未取得相机权限，相机功能无法正常使用！");
                        }
                        if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            if (permission.granted && RxPermissions.getInstance(fragment.getActivity())
                                    .isGranted(Manifest.permission.CAMERA)) {
                                // 跳转到系统相机
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera app writes the photo to photoFile, so the caller
                                // reads it from that file when the result for reqCode arrives.
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                fragment.startActivityForResult(cameraIntent, reqCode);
                            }
                        }
                    }
                });
    }

    /**
     * 跳转相机
     * @param activity Activity
     * @param photoFile 保存图片的File
     * @param reqCode 请求码
     */
    public static void toCameraFragment(final Activity activity, final File photoFile, final int reqCode) {
        // Same permission flow as the Fragment overload, but the toast and the camera result go
        // through the activity.
        RxPermissions.getInstance(activity)
                .requestEach(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if(!permission.granted){
                            showToast(activity, "未取得相机权限，相机功能无法正常使用！");
                        }
                        if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            if (permission.granted && RxPermissions.getInstance(activity)
                                    .isGranted(Manifest.permission.CAMERA)) {
                                // 跳转到系统相机
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                activity.startActivityForResult(cameraIntent, reqCode);
                            }
                        }
                    }
                });
    }


    /** 标准调用图片: */
    public static Intent getPhotoPickIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_PICK);
        }

        return intent;
    }

    /**
     * @Title: showToastAtPostion
     * @Description: Toast提示
     * @param context
     * @param text
     */
    public static void showToastAtPostion(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Centers the toast with no offset, unlike the showToast overloads, which keep the default
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * @Title: showToast
     * @Description: Toast提示
     * @param context
     * @param text
     */
    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id; the two overloads after it take the same arguments in reverse
     * order.
     */
    public static void showToast(Context cnnext, int resId) {
        Toast.makeText(cnnext, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: showToast
     * @Description: Toast提示
     * @param text
     * @param context
     */
    public static void showToast(CharSequence text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: showToast
     * @Description: Toast提示
     * @param resId
     * @param context
     */
    public static void showToast(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: isCanUseSD
     * @Description:SDCARD判断
     * @return
     */
    public static boolean isCanUseSD() {
        try {
            // Returns true only for MEDIA_MOUNTED; any other state, or an exception, gives false.
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 
     * @Title: getDefaultImageDownPathDir
     * @Description:获取默认下载路径
     * @return
     */
    public static String getDefaultImageDownPathDir() {
        // Returns null when storage is not mounted, and also when any exception occurs, because
        // the empty catch leaves filePathDir unset.
        String filePathDir = null;
        try {
            if (!isCanUseSD()) {
                return null;
            }
            File sdDir = Environment.getExternalStorageDirectory();
            String downPath = sdDir.getAbsolutePath() + downPathImageDir;
            File file = new File(downPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            filePathDir = file.getPath();
        } catch (Exception e) {
        }
        return filePathDir;
    }

    public static String getPath(Activity mAct, Uri uri) {
        String file_type = "";

        if (uri == null) {
            return file_type;
        } else if (uri.getScheme().compareTo("file") == 0) {
            file_type = uri.toString().replace("file://", "");
        } else {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = mAct.managedQuery(uri, projection, null, null, null);
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            file_type = cursor.getString(index);
        }
        return file_type;
    }

    /**
     * Returns true when called again within 2000 ms of the last accepted click, and rejected calls
     * don't move lastClickTime. For calls at t, t+1500 and t+2100, the second is rejected and the
     * third accepted, since 2100 is not under 2000. A zero or negative difference counts as a new
     * click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** Sets the dialog width to the given fraction of the screen width (portrait) or height (landscape). */
    public static void setDialogWidth(Context context, Dialog dialog, double d) {
        // The context must be an Activity, because it is cast to reach the window manager. For
        // example, d = 0.8 on a 1080-pixel-wide portrait screen gives a width of 864.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            attributes.width = (int) (defaultDisplay.getWidth() * d);
        } else {
            // In landscape the display height is used instead, so the fraction applies to that
            // dimension rather than the width.
            attributes.width = (int) (defaultDisplay.getHeight() * d);
        }
        dialog.getWindow().setAttributes(attributes);
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits made of 1, then one of 3, 4, 5, 7 or 8, then nine more digits;
        // 13812345678 matches and 16012345678 does not.
        Pattern p = Pattern.compile("^(1[34578])[0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.find() && m.group(0).equals(mobiles);
    }

    /**
     * True only for a string of 8 or more digits; a null argument throws inside the try and gives
     * false.
     */
    public static boolean fixPhone2(String s) {
        Pattern pattern = null;
        boolean matches = false;
        try {
            pattern = Pattern.compile("^\\d{8,}$");
            Matcher matcher = pattern.matcher(s);
            matches = matcher.matches();
        } catch (Exception exception) {

        }

        return matches;
    }

    /**
     * Same as fixPhone2 but with a minimum of 5 digits, so "12345" passes while "1234" and "12a45"
     * fail.
     */
    public static boolean isNum(String s) {
        Pattern pattern = null;
        boolean matches = false;
        try {
            pattern = Pattern.compile("^\\d{5,}$");
            Matcher matcher = pattern.matcher(s);
            matches = matcher.matches();
        } catch (Exception exception) {

        }

        return matches;
    }

    public static boolean checkEmail(String s) {
        Pattern pattern = null;
        boolean matches = false;
        try {
            // The local part is runs of letters and digits, each optionally followed by one
            // separator character, ending in a letter or digit. The domain is one or more labels
            // with at most one inner hyphen each, then at least two letters. So a.b@mail-x.com
            // matches, and a@b fails for lack of a final dot-separated part.
            pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            Matcher matcher = pattern.matcher(s);
            matches = matcher.matches();
        } catch (Exception exception) {

        }

        return matches;

    }

    /**
     * For strings of 11 or more characters, replaces the fourth through seventh characters with
     * four asterisks, so 13812345678 becomes 138****5678; shorter strings are returned unchanged.
     */
    public static String hideTel(String tel){
        if(tel.length() >= 11) {
            return tel.substring(0,3)+"****"+tel.substring(7);
        }
        else {
            return tel;
        }
    }
}
