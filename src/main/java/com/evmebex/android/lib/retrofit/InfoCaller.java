/*
 * Runtime exception that HttpFunc and RichHttpFunc throw for code 1 (HttpFunc also for code 0
 * without data), so callers can tell it apart from ApiException.
 */
package com.evmebex.android.lib.retrofit;

public class InfoCaller extends RuntimeException{

    private int mErrorCode;
    private String mErrorMsg;

    public InfoCaller(int errorCode, String detailMessage) {
        super(detailMessage);
        this.mErrorCode = errorCode;
        this.mErrorMsg = detailMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
