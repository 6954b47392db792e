/*
 * Groups twenty callback interfaces used across the package, each declaring a single method. There
 * is no state or implementation here; callers implement an interface and pass it to whatever
 * raises the event.
 */
package com.garvelor.webview;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceCall {

    public interface IHttpCallBack {
        void onRequestComplete(String results, Handler handler);
    }

    /**
     * The int comes first so one implementation can branch on it before reading the JSON.
     */
    public interface IErrorCallback {
        /**
         * Declares JSONException so implementers can call JSONObject getters without catching. The
         * code that invokes the callback must then handle that exception.
         */
        void onCallBack(int what, JSONObject jsonObject) throws JSONException;
    }

    public interface ICallBack {
        void onCallBack(JSONObject jsonObject) throws JSONException;
    }

    public interface IHeaderClick {
        void onClick(View view);
    }

    public interface ICallBackMain {
        void onCallBack();
    }

    public interface ITabCallback {
        void onCallBack(int index);
    }

    public interface OnClick {
        void onClick(View view);
    }

    public interface OnSurfaceCreate {
        void onCreate(SurfaceHolder surfaceHolder);
    }

    public interface OnViewPagerChange {
        void onView(int arriveIndex, int offsetValueInt);
    }

    /**
     * Receives the view that fired, a key/value pair, and the new checked state.
     */
    public interface OnCheck {
        void onNext(View btn, String key, String value, boolean check);
    }

    public interface OnCtsCheck {
        void onNext(View view, String key, String value, int btn);
    }

    /**
     * Same shape as OnCtsCheck, but passes a Drawable in place of the String value.
     */
    public interface OnCtsImageCheck {
        void onNext(View view, String key, Drawable drawable, int btn);
    }

    public interface OnRefreshLoadSuccess {
        /**
         * Declares JSONException like the other JSON callbacks, which moves parse failures to the
         * caller.
         */
        void onNext(JSONObject jsonObject) throws JSONException;
    }

    public interface OnHeaderComplete {
        void onCreate(BitmapDrawable b, int bgColor, int line_bgColor);
    }

    public interface OnRefreshLoad {
        void onCreate();
    }

    public interface OnHandlerDo {
        void onNext(int requestCode, Object object);
    }

    /**
     * Carries the standard onActivityResult arguments plus the activity that received them.
     */
    public interface OnActivityResult {
        void onNext(int requestCode, int resultCode, Intent intent, AppCompatActivity activity);
    }

    /**
     * Maps a Bundle to a Class; the implementation chooses which.
     */
    public interface OnJpushActivity {
        Class onNext(Bundle bundle);
    }

    public interface OnJpushClick {
        /**
         * Receives an Intent and a Bundle and returns an Intent, which may be the same instance.
         */
        Intent onNext(Intent intent, Bundle bundle);
    }

    public interface MediaSurfaceListener {
        void onMediaPlayFinished();
    }
}
