/*
 * Runtime exception carrying a server error code, message and payload object.
 */
package com.evmebex.android.lib.retrofit;

import com.evmebex.android.lib.R;
import com.evmebex.android.lib.utils.ResUtil;

/**
 * 错误返回异常
 *
 */

public class ApiException extends RuntimeException{

    private int mErrorCode;
    private String mErrorMsg;

    /**
     * Payload from the thrower, e.g. the whole response or its data.
     */
    private Object data;

    public ApiException(int errorCode, String detailMessage, Object data) {
        super(detailMessage);
        this.mErrorCode = errorCode;
        this.mErrorMsg = detailMessage;
        this.data = data;
    }

    public int getErrorCode(){
        return this.mErrorCode;
    }

    public String getErrorMsg(){
        // Messages starting with "HTTP" are replaced by a localized resource string; getMessage
        // still returns the raw text.
        if(mErrorMsg!=null&&mErrorMsg.startsWith("HTTP"))
            return ResUtil.getString(R.string.a_0014);
        return this.mErrorMsg;
    }

    public Object getData() {
        return data;
    }
}
