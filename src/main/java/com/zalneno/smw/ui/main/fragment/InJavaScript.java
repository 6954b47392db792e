/*
 * Exposes native features to the page JavaScript in a WebView, one @JavascriptInterface method per
 * action. Most methods pass their string argument through Common.toURLDecoder, parse it as JSON
 * and read "unionId", the tag the page uses to match a reply to its request. A reply travels one
 * of three ways: as a jsmodel posted to the handler under what 1008, as an activity started for a
 * result (request codes 10004, 403, 404, 405), or as a fragment pushed onto the owning
 * BaseFragment. getInstance is the one path that sets both the handler and the fragment, and the
 * methods that reply or push a fragment need them.
 */
package com.zalneno.smw.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.smw.map.bicycle.BikeControl;
import com.zalneno.smw.map.park.ParkControl;
import com.zalneno.smw.map.toilet.ToiletControl;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.ui.esteward.fragement.EStewardControl;
import com.zalneno.smw.util.BDLocationUtils;
import com.zalneno.smw.util.LocateInfo;
import com.zalneno.smw.util.Utils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.garvelor.activities.ChoooseFileActivity;
import com.garvelor.activities.SignCodeActivity;
import com.garvelor.activities.TakePicActivity;
import com.garvelor.activities.WebActivity;
import com.garvelor.jsmodels.jsmodel;
import com.garvelor.webview.Common;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class InJavaScript {

    private Activity activity;
    /**
     * Holds the instance most recently built by getInstance; each call replaces it with a new
     * object.
     */
    private static InJavaScript action = null;
    /**
     * Receives every reply built here; sendActionHandle calls sendMessage on it directly, so a
     * null handler makes any replying method throw NullPointerException.
     */
    private Handler handler = null;
    /**
     * Set only inside getInstance; an instance made with the public constructor has a null
     * fragment, and the go* methods would throw on pushFragment.
     */
    private BaseFragment fragment;
    LocationManager mLocationManager;
    /** The screens this bridge opens for a page anyway; openActivity opens no others. */
    private static final List<Class<?>> OPENABLE = Arrays.<Class<?>>asList(WebActivity.class,
            ChoooseFileActivity.class, TakePicActivity.class, SignCodeActivity.class, LoginActivity.class);
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Always builds a new bridge rather than reusing the old one; the null check only clears the
     * previous reference before it is overwritten. The handler and fragment are set before the
     * instance is returned, so the page sees a fully wired object.
     */
    public static InJavaScript getInstance(Activity _activity, BaseFragment _fragment, Handler _handler) {
        if (action != null) {
            action = null;
        }
        action = new InJavaScript(_activity);
        action.setHandler(_handler);
        action.fragment = _fragment;
        return action;
    }

    public InJavaScript(Activity _activity) {
        this.activity = _activity;
    }


    @JavascriptInterface
    public void closeWindowForAndroid() {
        // Finishes the host activity; no reply goes back to the page.
        this.activity.finish();
    }

    @JavascriptInterface
    public void getAppVersion(String data) throws JSONException {
        data = Common.toURLDecoder(data);
        JSONObject json = new JSONObject(data);
        String unionId = json.getString("unionId");
        jsmodel jsmodel = new jsmodel();
        jsmodel.bundle.add(Common.getAppVersionName(this.activity));
        jsmodel.setUnionId(unionId);
        sendActionHandle(jsmodel);
    }


    @JavascriptInterface
    public void changePage(String data) throws JSONException {
        Intent intent = new Intent(this.activity, WebActivity.class);
        data = Common.toURLDecoder(data);
        JSONObject json = new JSONObject(data);
        String unionId = json.getString("unionId");
        JSONObject param = json.getJSONObject("params");
        // Default used when the page omits canSnop, so
        // {"url":"a.html","isShow":"1","showLeft":"0"} yields snop "1".
        String canpop = "1";
        if (param.has("canSnop")) {
            canpop = param.getString("canSnop");
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", param.getString("url"));
        bundle.putString("header", param.getString("isShow"));
        bundle.putString("left", param.getString("showLeft"));
        bundle.putString("snop", canpop);
        bundle.putString("unionId", unionId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10004);
    }

    @JavascriptInterface
    public void openActivity(String data) throws JSONException {
        data = Common.toURLDecoder(data);
        JSONObject json = new JSONObject(data);
        String unionId = json.getString("unionId");
        String className = json.getString("className");
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // List.contains compares Class objects by equality, so only the exact listed classes pass;
        // a subclass of one of them is rejected.
        if (!OPENABLE.contains(clz)) {
            return;
        }
        Intent intent = new Intent(this.activity, clz);
        JSONObject param = json.getJSONObject("params");
        Bundle bundle = new Bundle();
        Iterator<?> it = param.keys();
        while (it.hasNext()) {
            String key = it.next().toString();
            // Android's org.json coerces numbers and booleans to their string form here, so
            // {"count":3} arrives as the extra "3".
            String value = param.getString(key);
            bundle.putString(key, value);
        }
        bundle.putString("unionId", unionId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10004);
    }

    @JavascriptInterface
    public void runOnAndroidShare(String title, String json) {
    }

    @JavascriptInterface
    public void chooseFiles(String data) throws JSONException {
        data = Common.toURLDecoder(data);
        JSONObject json = new JSONObject(data);
        String unionId = json.getString("unionId");
        Intent intent = new Intent(this.activity, ChoooseFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unionId", unionId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 403);
    }

    private int REQ_CAMERA = 0;

    @JavascriptInterface
    public void takePhoto(String data) throws JSONException {
        data = Common.toURLDecoder(data);
        JSONObject json = new JSONObject(data);
        String unionId = json.getString("unionId");
        Intent intent = new Intent(this.activity, TakePicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unionId", unionId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 404);
    }

    @JavascriptInterface
    public void close(String data) {

    }

    @JavascriptInterface
    public void leftButton(String data) throws JSONException {

    }

    @JavascriptInterface
    public void rightButton(String data) throws JSONException {

    }

    @JavascriptInterface
    public void headerBackground(String data) throws JSONException {

    }

    @JavascriptInterface
    public void signBarCode(String data) throws JSONException {
        data = Common.toURLDecoder(data);
        JSONObject json = new JSONObject(data);
        final String unionId = json.getString("unionId");
        RxPermissions.getInstance(this.activity)
                .request(android.Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(activity, SignCodeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("unionId", unionId);
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 405);
                        } else {
                            Utils.showToast(activity, "未获取到相机权限，扫描功能无法正常使用！");
                        }
                    }
                });
    }

    @JavascriptInterface
    public void getFileData(String test) throws JSONException, IOException {
    }

    @JavascriptInterface
    public void getLocation(String peramas) throws JSONException {
        peramas = Common.toURLDecoder(peramas);
        JSONObject json = new JSONObject(peramas);
        String unionId = json.getString("unionId");

        LocateInfo locate = BDLocationUtils.getInstance(activity).getLocation();
        if (locate != null) {
            jsmodel jsmodel = new jsmodel();
            jsmodel.setUnionId(unionId);
            jsmodel.bundle.add(String.valueOf(locate.getLongitude()));
            jsmodel.bundle.add(String.valueOf(locate.getLatitude()));
            sendActionHandle(jsmodel);
        }
    }

    @JavascriptInterface
    public void goLogin(String param) throws JSONException {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(intent);
    }


    @JavascriptInterface
    public void goParking(String params) throws JSONException {
        ParkControl controller = new ParkControl();
        controller.setJumpParams("{\"accessAuthority\":2,\"bottomMargin\":0.0,\"contentDesc\":\"停车场查询新\",\"contentId\":\"c3adf444cb13e28e5349dbb4abf99366\",\"contentImage\":\"/system/default/b959fb6a17567c55f7463f2857cddbb5.png\",\"contentName\":\"停车场查询\",\"contentOrder\":\"1\",\"contentShowNum\":0,\"contentType\":\"01\",\"contentUrl\":\"http://003.com/digitalchina/smw/map/park/ParkControl.com\",\"depthCo\":0,\"height\":0.0,\"isGroup\":\"01\",\"isSelect\":false,\"navigation\":0,\"showColumnNum\":0,\"showRowNum\":0,\"slidetype\":0,\"superState\":\"0\",\"topMargin\":0.0}");
        fragment.pushFragment(controller);
    }

    @JavascriptInterface
    public void goToilte(String params) throws JSONException {
        ToiletControl controller = new ToiletControl();
        controller.setJumpParams("{\"accessAuthority\":2,\"bottomMargin\":0.0,\"contentDesc\":\"公共厕所新\",\"contentId\":\"9f297be539b30bc018c15ed2bd2a6259\",\"contentImage\":\"/system/default/e7b25824cb86a7bc8f8fb5990bc1c730.png\",\"contentName\":\"公共厕所\",\"contentOrder\":\"2\",\"contentShowNum\":0,\"contentType\":\"01\",\"contentUrl\":\"http://003.com/digitalchina/smw/map/toilet/ToiletControl.com\",\"depthCo\":0,\"height\":0.0,\"isGroup\":\"01\",\"isSelect\":false,\"navigation\":0,\"showColumnNum\":0,\"showRowNum\":0,\"slidetype\":0,\"superState\":\"0\",\"topMargin\":0.0}");
        fragment.pushFragment(controller);
    }

    @JavascriptInterface
    public void goPublicBike(String params) throws JSONException {
        BikeControl controller = new BikeControl();
        controller.setJumpParams("{\"accessAuthority\":2,\"bottomMargin\":0.0,\"contentDesc\":\"公共自行车新\",\"contentId\":\"000479c19b346cca114dde8716ce0df9\",\"contentImage\":\"/system/default/d1e0e288cc33c5bf3d4296f6a6aff6e7.png\",\"contentName\":\"公共自行车\",\"contentOrder\":\"3\",\"contentShowNum\":0,\"contentType\":\"01\",\"contentUrl\":\"http://003.com/digitalchina/smw/map/bicycle/BikeControl.com\",\"depthCo\":0,\"height\":0.0,\"isGroup\":\"01\",\"isSelect\":false,\"navigation\":0,\"showColumnNum\":0,\"showRowNum\":0,\"slidetype\":0,\"superState\":\"0\",\"topMargin\":0.0}");
        fragment.pushFragment(controller);
    }

    @JavascriptInterface
    public void goEsteward(String params) throws JSONException {

        EStewardControl controller = new EStewardControl();
        controller.setJumpParams("{\"accessAuthority\":2,\"bottomMargin\":0.0,\"contentDesc\":\"e管家新\",\"contentId\":\"b554fc20f38ca560a538535305c8e1f1\",\"contentImage\":\"/system/default/c4e16162b0ae9c09dab3131d2efe12fb.png\",\"contentName\":\"e管家\",\"contentOrder\":\"4\",\"contentShowNum\":0,\"contentType\":\"01\",\"contentUrl\":\"http://003.com/digitalchina/smw/ui/esteward/fragement/EStewardControl.com\",\"depthCo\":0,\"height\":0.0,\"isGroup\":\"01\",\"isSelect\":false,\"navigation\":0,\"showColumnNum\":0,\"showRowNum\":0,\"slidetype\":0,\"superState\":\"0\",\"topMargin\":0.0}");
        fragment.pushFragment(controller);
    }
    @JavascriptInterface
    public void getUserInfo(String params) throws JSONException {
        params = Common.toURLDecoder(params);
        JSONObject json = new JSONObject(params);
        String unionId = json.getString("unionId");
        jsmodel jsmodel = new jsmodel();
        jsmodel.setUnionId(unionId);

        Bundle bundle = new Bundle();
        bundle.putString("UserId", getSessionLogin("userId"));
        bundle.putString("UserName", getSessionLogin("userName"));
        bundle.putString("Mobile", getSessionLogin("mobile"));
        bundle.putString("UUID", getIMEI());

        String text = Common.getJson(bundle);
        jsmodel.bundle.add(Common.toURLEncoded(text));
        sendActionHandle(jsmodel);
    }


    @JavascriptInterface
    public void backAction(String data) throws JSONException {

    }

    @JavascriptInterface
    public void keyAction(String data) throws JSONException {

    }

    @JavascriptInterface
    public void setTitle(String title) throws JSONException {

    }


    // Asks for the missing permissions only once; the flag is kept in the "permission" preferences.
    @JavascriptInterface
    public void checkEnableLocation(String data) throws JSONException {
        // An empty string means the prompt has never been shown, because getSession returns "" for
        // a missing key.
        String ifLogin = getSession("permission", "login");
        if (lacksPermissions(activity) && ifLogin.equals("")) {
            // The flag is written before the request starts, so denying or dismissing the dialog
            // still counts as the one prompt. For example, the first call with a permission
            // missing stores "1" and prompts, and a second call reads "1" and skips. When nothing
            // is lacking, no flag is stored.
            setSession("permission", "login", "1");
            RxPermissions.getInstance(activity)
                    .requestEach(permissions)
                    .subscribe(new Action1<Permission>() {
                        // Results for each permission are ignored, and the page gets no reply
                        // either way.
                        @Override
                        public void call(final Permission permission) {

                        }
                    });
        }
    }

    /**
     * The set checked by lacksPermissions and requested by checkEnableLocation: two location and
     * two storage permissions.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Stops at the first permission that is denied, so a single missing one is enough to return
     * true.
     */
    private boolean lacksPermissions(Context mContexts) {
        for (String permission : permissions) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * Returns "" both for a missing key and for any exception, so callers cannot tell these cases
     * apart.
     */
    private String getSession(String filename, String paras) {
        try {
            return activity.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(paras, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * commit writes synchronously. Any exception is swallowed, and the value then simply stays
     * unset.
     */
    private void setSession(String filename, String paras, String content) {
        try {
            SharedPreferences.Editor session = activity.getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
            session.putString(paras, content);
            session.commit();
        } catch (Exception e) {
        }
    }

    // Falls back to the Android id (or the build serial) where the IMEI is not available.
    private String getIMEI() {
        // From API 29 the telephony id is skipped entirely. Below that,
        // TelephonyManager.getDeviceId throws SecurityException without phone-state permission,
        // and the catch turns that into the same fallback.
        if (Build.VERSION.SDK_INT >= 29) {
            return getDeviceId();
        } else {
            try {
                TelephonyManager manager = (TelephonyManager) (activity).getSystemService(Context.TELEPHONY_SERVICE);
                if (manager == null) {
                    return getDeviceId();
                }

                return manager.getDeviceId();
            } catch (Exception e) {
                return getDeviceId();
            }
        }
    }

    /**
     * Reads ANDROID_ID from settings and uses Build.SERIAL when that value is empty or null.
     * Putting "".equals first keeps the empty check safe on null. With no activity it returns "".
     */
    private String getDeviceId() {
        if (activity != null) {
            String android_id = Settings.System.getString(activity.getContentResolver(), Settings.System.ANDROID_ID);
            return "".equals(android_id) || android_id == null ? Build.SERIAL : android_id;
        }

        return "";
    }

    /**
     * Uses what 1008, which WebViewFragment.MessageNext passes straight to doCallBackFunction.
     */
    private void sendActionHandle(jsmodel jsmodel) {
        sendActionHandle(jsmodel, 1008);
    }

    private void sendActionHandle(jsmodel jsmodel, int what) {
        // A fresh Message per reply; the handler delivers it on its own looper's thread, where the
        // fragment touches the WebView.
        Message msg = new Message();
        msg.what = what;
        msg.obj = jsmodel;
        handler.sendMessage(msg);
    }

    /**
     * Same lookup as getSession, fixed to the "login" preferences file.
     */
    private String getSessionLogin(String text) {
        try {
            return activity.getSharedPreferences("login", Context.MODE_PRIVATE).getString(text, "");
        } catch (Exception e) {
            return "";
        }
    }

}
