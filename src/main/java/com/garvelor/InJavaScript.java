package com.garvelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zalneno.smw.util.LocationUtils;
import com.garvelor.activities.ChoooseFileActivity;
import com.garvelor.activities.SignCodeActivity;
import com.garvelor.activities.TakePicActivity;
import com.garvelor.activities.WebActivity;
import com.garvelor.jsmodels.jsmodel;
import com.garvelor.webview.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "webmobilejs" object. Most calls take URL-encoded JSON {"unionId":..,"params":{..}}; unionId names
 * the page's callback for the answer. The calls run on the page's JavaBridge thread and hand their work to the
 * web screen (WebActivity, message codes 10001-10013) or to the page fragment (1002, 1003, 1009).
 */
public class InJavaScript {
    private WebViewActivity fragment;

    public static InJavaScript getInstance(WebViewActivity fragment) {
        return new InJavaScript(fragment);
    }

    private InJavaScript(WebViewActivity fragment) {
        this.fragment = fragment;
    }

    private Activity activity() {
        return fragment.getActivity();
    }

    @JavascriptInterface
    public void closeWindowForAndroid() {
        activity().finish();
    }

    /**
     * Closes this screen; data ("" or URL-encoded JSON with closeCount) goes back to the opener's page.
     */
    @JavascriptInterface
    public void close(String data) {
        sendToActivity(10001, data);
    }

    /**
     * As the back key: the page goes back, or the screen closes.
     */
    @JavascriptInterface
    public void backAction(String data) {
        sendToActivity(10008, "");
    }

    /**
     * params: isShow ("1" shows the button), title, imgUrl (a data URL), color; a tap answers unionId.
     */
    @JavascriptInterface
    public void leftButton(String data) throws JSONException {
        JSONObject json = decode(data);
        sendToActivity(10009, bundle(json, "isShow", "title", "imgUrl", "color"));
    }

    /**
     * As leftButton; the title "closeBtn" makes the button close the screen.
     */
    @JavascriptInterface
    public void rightButton(String data) throws JSONException {
        JSONObject json = decode(data);
        sendToActivity(10007, bundle(json, "isShow", "title", "imgUrl", "color"));
    }

    /**
     * params: titlecolor (the bar), color (the title), isShow ("1" shows the bar).
     */
    @JavascriptInterface
    public void headerBackground(String data) throws JSONException {
        JSONObject json = decode(data);
        sendToActivity(10012, bundle(json, "titlecolor", "color", "isShow"));
    }

    /**
     * params: keyType (the key code, e.g. "4" for back), isAction ("1": the key answers unionId, a whole number,
     * instead of its usual action).
     */
    @JavascriptInterface
    public void keyAction(String data) throws JSONException {
        JSONObject json = decode(data);
        sendToActivity(10010, bundle(json, "keyType", "isAction"));
    }

    /**
     * The header's title, as plain text.
     */
    @JavascriptInterface
    public void setTitle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        sendToActivity(10011, bundle);
    }

    /**
     * Answers longitude and latitude of the last known position (no answer while none is known).
     */
    @JavascriptInterface
    public void getLocation(String data) throws JSONException {
        JSONObject json = decode(data);
        LocationUtils.update(activity());
        sendToActivity(10013, bundle(json));
    }

    @JavascriptInterface
    public void getAppVersion(String data) throws JSONException {
        JSONObject json = decode(data);
        JSONArray answer = new JSONArray();
        answer.put(json.getString("unionId"));
        answer.put(Common.getAppVersionName(activity()));
        sendToActivity(10006, answer.toString());
    }

    /**
     * params.path: a file the page chose; its content comes back in Base64 pieces (webmobileAddTemp), then the
     * answer names the unionId the pieces were kept under.
     */
    @JavascriptInterface
    public void getFileData(String data) throws JSONException {
        JSONObject json = decode(data);
        jsmodel model = new jsmodel();
        model.setUnionId(json.getString("unionId"));
        model.bundle.add(json.getJSONObject("params").getString("path"));
        sendToFragment(1009, model);
    }

    @JavascriptInterface
    public void reload(String data) {
        sendToFragment(1002, "");
    }

    /**
     * params.url: loaded in this page.
     */
    @JavascriptInterface
    public void loadUrl(String data) throws JSONException {
        JSONObject json = decode(data);
        sendToFragment(1003, json.getJSONObject("params").getString("url"));
    }

    /**
     * params: url, isShow and showLeft ("0" hides the header / its left button), canSnop ("0" forbids
     * screenshots). The new screen's close answers unionId here.
     */
    @JavascriptInterface
    public void changePage(String data) throws JSONException {
        JSONObject json = decode(data);
        JSONObject param = json.getJSONObject("params");
        Bundle bundle = new Bundle();
        bundle.putString("url", param.getString("url"));
        bundle.putString("header", param.optString("isShow", "1"));
        bundle.putString("left", param.optString("showLeft", "1"));
        bundle.putString("snop", param.optString("canSnop", "1"));
        bundle.putString("unionId", json.getString("unionId"));
        Intent intent = new Intent(activity(), WebActivity.class);
        intent.putExtras(bundle);
        activity().startActivityForResult(intent, 10004);
    }

    @JavascriptInterface
    public void chooseFiles(String data) throws JSONException {
        startPicker(ChoooseFileActivity.class, data, 403);
    }

    @JavascriptInterface
    public void takePhoto(String data) throws JSONException {
        startPicker(TakePicActivity.class, data, 404);
    }

    @JavascriptInterface
    public void signBarCode(String data) throws JSONException {
        startPicker(SignCodeActivity.class, data, 405);
    }

    private void startPicker(Class<?> picker, String data, int requestCode) throws JSONException {
        JSONObject json = decode(data);
        Intent intent = new Intent(activity(), picker);
        intent.putExtra("unionId", json.getString("unionId"));
        activity().startActivityForResult(intent, requestCode);
    }

    private JSONObject decode(String data) throws JSONException {
        return new JSONObject(Common.toURLDecoder(data));
    }

    /**
     * unionId and the named params, each "" when the page leaves it out.
     */
    private Bundle bundle(JSONObject json, String... keys) {
        Bundle bundle = new Bundle();
        bundle.putString("unionId", json.optString("unionId"));
        JSONObject params = json.optJSONObject("params");
        for (String key : keys) {
            bundle.putString(key, params == null ? "" : params.optString(key));
        }
        return bundle;
    }

    private void sendToActivity(int what, Object obj) {
        send(fragment.getHandler(), what, obj);
    }

    private void sendToFragment(int what, Object obj) {
        send(fragment.getmHandler(), what, obj);
    }

    private void send(Handler handler, int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
