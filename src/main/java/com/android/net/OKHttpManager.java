/*
 * Runs asynchronous requests through the shared engine and delivers each outcome at most once, on
 * the main thread, to the callback given at send time. sendRequest stores the call, callback and
 * request info under the request key in three synchronized maps before queueing. Cancellation,
 * failure and response each remove the callback first, and only the path that still finds it
 * reports. destroyRequests cancels everything and sets a flag that drops late results until the
 * next sendRequest.
 */
package com.android.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.base.BaseApplication;
import com.android.cache.ACache;
import com.android.net.entity.ErrorCode;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.android.net.helper.JsonValidator;
import com.android.util.SystemConfig;
import com.android.util.ULog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** OKHttpClient的单例管理类 */
public class OKHttpManager {
    private OKHttpEngine mHttpEngine;
    private Map<String, Call> mCallMap;
    private Map<String, ICallback> mCallbackMap;
    private Map<String, RequestInfo> mRequestInfoMap;
    /**
     * Bound to the main looper, so onSuccess and onError run on the UI thread.
     */
    private Handler mHandler;
    /**
     * True from destroyRequests until the next sendRequest; while set, results are dropped and
     * cancelRequest skips onCancel.
     */
    private boolean isCancelAllRequest;
    private static OKHttpManager instance;

    private OKHttpManager() {
        mHttpEngine = OKHttpEngine.getInstance();
        mCallMap = Collections.synchronizedMap(new HashMap<String, Call>());
        mCallbackMap = Collections.synchronizedMap(new HashMap<String, ICallback>());
        mRequestInfoMap = Collections.synchronizedMap(new HashMap<String, RequestInfo>());
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OKHttpManager getInstance() {
        if (instance == null) {
            instance = new OKHttpManager();
        }
        return instance;
    }

    /** 执行网络请求 */
    public String sendRequest(RequestInfo requestInfo, ICallback callback) {
        // Null arguments throw in debug builds and return a null key in release builds, in which
        // case nothing is sent.
        if (requestInfo == null) {
            if (SystemConfig.DEBUG) {
                throw new IllegalArgumentException("RequestInfo == null");
            } else {
                return null;
            }
        }
        if (callback == null) {
            if (SystemConfig.DEBUG) {
                throw new IllegalArgumentException("ICallback == null");
            } else {
                return null;
            }
        }
        // Keys must differ among pending requests: a second send with the same key replaces the
        // stored entries, so the first request's result may reach the second callback and the
        // later result is dropped.
        String requestKey = requestInfo.key();
        // A new request ends the cancel-all of destroyRequests, so its answer is delivered.
        isCancelAllRequest = false;
        Request request = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK) //无缓存
                .headers(requestInfo.headers())
                .method(requestInfo.method(), requestInfo.body())
                .url(requestInfo.url())    //URL
                .tag(requestKey)
                .build();
        Call call = mHttpEngine.createRequestCall(request);
        mCallMap.put(requestKey, call);
        mCallbackMap.put(requestKey, callback);
        mRequestInfoMap.put(requestKey, requestInfo);
        mHttpEngine.request(call, new ResponseCallback(requestKey));
        return requestKey;
    }

    /** 取消网络请求 */
    public void cancelRequest(String requestKey) {
        // Whichever of this method and the onFailure that cancel() triggers removes the callback
        // first does the reporting, so the caller sees onCancel or onError, never both.
        Call call = mCallMap.remove(requestKey);
        if (call != null) {
            call.cancel();
        }
        final ICallback callback = mCallbackMap.remove(requestKey);
        if (callback != null && !isCancelAllRequest) {
            // onCancel runs on the calling thread; it is not posted to the main thread.
            callback.onCancel(mRequestInfoMap.remove(requestKey));
        }
    }

    /** 取消所有网络请求 */
    public void destroyRequests() {
        isCancelAllRequest = true;
        // Iterating a view of a synchronized map needs a lock on the map itself, hence the block
        // below.
        Collection<Call> calls = mCallMap.values();
        synchronized (mCallMap) {
            for (Call call : calls) {
                call.cancel();
            }
        }
        // Cleared after cancelling, so late results of these calls find no callback even once a
        // new send resets the flag.
        mCallMap.clear();
        mCallbackMap.clear();
        mRequestInfoMap.clear();
    }

    /**
     * One instance per request, holding only its key; everything else is looked up in the shared
     * maps when OkHttp reports back on its own thread.
     */
    private class ResponseCallback implements Callback {
        private final String mRequestKey;

        public ResponseCallback(String mRequestKey) {
            this.mRequestKey = mRequestKey;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            if (isCancelAllRequest) return;
            final ICallback callback = mCallbackMap.remove(mRequestKey);
            if (callback != null) {
                mCallMap.remove(mRequestKey);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(mRequestInfoMap.remove(mRequestKey),
                                new HttpException(ErrorCode.ERROR_CODE_CONNECTION));
                        ULog.error("onError:" + "e=  " + e.toString());
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (isCancelAllRequest) {
                response.close();
                return;
            }
            final ICallback callback = mCallbackMap.remove(mRequestKey);
            if (callback != null) {
                mCallMap.remove(mRequestKey);
                String body;
                try {
                    // Read here on OkHttp's thread because string() does network I/O and closes
                    // the body; only the finished string reaches the main thread.
                    body = response.body().string();
                } catch (final IOException e) {
                    final RequestInfo failedInfo = mRequestInfoMap.remove(mRequestKey);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(failedInfo, new HttpException(ErrorCode.ERROR_CODE_CONNECTION));
                            ULog.error("onError:" + "e=  " + e.toString());
                        }
                    });
                    return;
                }
                final ResponseInfo responseInfo = new ResponseInfo(response.headers(), body, response.code());
                final RequestInfo requestInfo = mRequestInfoMap.remove(mRequestKey);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, becomes an HttpException carrying that code.
                        if (HttpURLConnection.HTTP_OK == responseInfo.getCode()) { // 请求成功
                            // 验证是否是json
                            if (new JsonValidator().validate(responseInfo.getResponse())) {
                                callback.onSuccess(requestInfo, responseInfo);
                                //本地缓存成功数据
                                if (TextUtils.equals("GET", requestInfo.method())){
                                    ACache.get(BaseApplication.getInstance()).put(requestInfo.url(),responseInfo.getResponse());
                                }
                            } else {
                                HttpException httpException = new HttpException(ErrorCode.ERROR_CODE_PARSE_JSON);
                                callback.onError(requestInfo, httpException);
                                ULog.error("onError:" + "e=   " + httpException.toString());
                            }
                            ULog.error("onSuccess:responseInfo=  " + requestInfo.url() + ":" + responseInfo.toString());
                        } else {
                            HttpException httpException = new HttpException(responseInfo.getCode());
                            callback.onError(requestInfo, httpException);
                            ULog.error("onError:" + "e=   " + httpException.toString());
                        }
                    }
                });
            } else {
                // A result whose callback was already taken by a cancel or a replacement is
                // discarded; closing it frees the connection.
                response.close();
            }
        }
    }
}
