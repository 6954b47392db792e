/*
 * Starts activities and carries data between them. Model objects travel as a JSON string under
 * INTENT_DATA, and getIntentData reads them back with Gson. String and Parcelable extras use the
 * caller's key instead, so getIntentData returns null for those. The scan helpers send a
 * logged-out user to login first.
 */
package com.zalneno.smw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.zalneno.smw.map.bicycle.QRScanActivity;
import com.zalneno.smw.template.T1000.activity.LoginActivity;

import java.util.ArrayList;

/**
 * @Description: 页面跳转工具类
 */
public class JumpUtil {

    /** 跳转时携带的数据模型（json）的 key，getIntentData 从这里读回 */
    public static final String INTENT_DATA = "intent_data";

    /**
     * @Description: 打开登录页（template.T1000.activity.LoginActivity）
     */
    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs a new task; an activity context keeps the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @Description: 打开指定页面
     */
    public static void toSpecActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * @Description: 打开指定页面并携带数据模型，目标页用 getIntentData 读取
     */
    public static void toSpecActivity(Context context, Class<?> cls, Object model) {
        Intent intent = new Intent(context, cls);
        // Any model, including null, is stored as JSON; a null model is written as "null" and read
        // back as null.
        putIntentData(intent, model);
        context.startActivity(intent);
    }

    /**
     * @Description: 打开指定页面并携带一个字符串参数
     */
    public static void toSpecActivity(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * @Description: 携带数据模型打开页面并等待结果
     */
    public static void toSpecActivityForResult(Activity activity, Class<?> cls, Object model, int requestCode) {
        Intent intent = new Intent(activity, cls);
        putIntentData(intent, model);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @Description: 携带数据模型打开页面并等待结果（结果交回 fragment）
     */
    public static void toSpecActivityForResult(Fragment fragment, Class<?> cls, Object model, int requestCode) {
        // The fragment must be attached, or getActivity is null. Results go to the fragment's own
        // onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), cls);
        putIntentData(intent, model);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @Description: 携带一个字符串参数打开页面并等待结果（结果交回 fragment）
     */
    public static void toSpecActivityForResult(Fragment fragment, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        intent.putExtra(key, value);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @Description: 携带一个 Parcelable 列表打开页面并等待结果（结果交回 fragment）
     */
    public static void toSpecActivityForResult(Fragment fragment, Class<?> cls, String key,
                                               ArrayList<? extends Parcelable> value, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        intent.putParcelableArrayListExtra(key, value);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @Description: 用户要扫码借车：未登录先去登录；已登录时按实名状态去实名认证页或扫码页
     */
    public static void userWantScan(Context context) {
        // Logged-out users go to login only; after logging in, they must start the scan again.
        if (!UserUtil.isLogin()) {
            toLoginActivity(context);
        } else {
            UserUtil.jumpAccordingToUserPermission(context);
        }
    }

    /**
     * @Description: 打开扫码借车页面 QRScanActivity，扫到站点设备码后由它打开 BorrowSuccessActivity
     * （GloableParams.QR_CODE）
     */
    public static void toQRScanActivity(Context context) {
        // Opens the scan page without a model, so the scan page reads nothing through
        // getIntentData.
        toSpecActivity(context, QRScanActivity.class);
    }

    /**
     * @Description: 读取 toSpecActivity / toSpecActivityForResult 携带的数据模型
     * @return 没有携带时为 null
     */
    public static <T> T getIntentData(Intent intent, Class<T> cls) {
        // A missing extra gives null. JSON fields the class lacks are dropped, and class fields
        // absent from the JSON keep their defaults, so sender and receiver must agree on the type.
        return new Gson().fromJson(intent.getStringExtra(INTENT_DATA), cls);
    }

    private static void putIntentData(Intent intent, Object model) {
        // Serialised as JSON, so the model needs no Parcelable or Serializable support, only
        // fields Gson can write.
        intent.putExtra(INTENT_DATA, new Gson().toJson(model));
    }
}
