package com.android.net;

import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;

/** Answers of one request, called on the main thread by OKHttpManager. */
public interface ICallback {

    void onSuccess(RequestInfo requestInfo, ResponseInfo responseInfo);

    void onError(RequestInfo requestInfo, HttpException exception);

    void onCancel(RequestInfo requestInfo);
}
