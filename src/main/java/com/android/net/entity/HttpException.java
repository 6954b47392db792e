/*
 * A checked exception that carries one of the ErrorCode values next to the usual message and
 * optional cause.
 */
package com.android.net.entity;

public class HttpException extends Exception {

    private int mErrCode;

    public HttpException(int errCode, String message, Throwable cause) {
        super(message, cause);
        this.mErrCode = errCode;
    }

    public HttpException(int errCode, String message) {
        super(message);
        this.mErrCode = errCode;
    }

    /**
     * The message comes from ErrorCode.getTipsBy, so an unregistered code gives a null message.
     */
    public HttpException(int errCode) {
        super(ErrorCode.getTipsBy(errCode));
        this.mErrCode = errCode;
    }

    public int getErrorCode() {
        return mErrCode;
    }
}
