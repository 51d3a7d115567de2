/*
 * RxJava mapping step for RichHttpResult: code 0 passes the result on unchanged, even without
 * data, code 1 throws InfoCaller, and any other code throws ApiException carrying the result.
 */
package com.evmebex.android.lib.retrofit;

import io.reactivex.functions.Function;

public class RichHttpFunc<T extends RichHttpResult> implements Function<T, T> {
    @Override
    public T apply(T httpResult) throws Exception {
        int errCode = httpResult.getErrorCode();
        if(errCode == 0){
            return httpResult;
        }else if(errCode==1){
            throw new InfoCaller(errCode, httpResult.getErrorMsg());
        }else{
            throw new ApiException(errCode, httpResult.getErrorMsg(), httpResult);
        }
    }
}
