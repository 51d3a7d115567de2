/*
 * Deprecated RxJava mapping step that checks a response's error code before it reaches
 * subscribers.
 */
package com.evmebex.android.lib.retrofit;

import io.reactivex.functions.Function;

/**
 * 服务器返回数据的时候，根据errorCode预先处理错误
 *
 */
@Deprecated
public class HttpFunc<T extends HttpResult> implements Function<T, T> {
    @Override
    public T apply(T httpResult) throws Exception {
        int errCode = httpResult.getErrcode();
        // Code 0 with data passes through; code 0 with null data and code 1 raise InfoCaller; any
        // other code, e.g. 5, raises ApiException with the whole result.
        if(errCode == 0){
            if(httpResult.getData()!=null){
                return httpResult;
            }else{
                throw new InfoCaller(errCode, httpResult.getErrmsg());
            }
        }else if(errCode==1){
            throw new InfoCaller(errCode, httpResult.getErrmsg());
        }else{
            throw new ApiException(errCode, httpResult.getErrmsg(), httpResult);
        }
    }
}
