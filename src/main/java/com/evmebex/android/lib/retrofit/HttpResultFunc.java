/*
 * Deprecated RxJava mapping step that unwraps a BaseHttpResult to its data; any nonzero code, e.g.
 * 3, throws ApiException carrying the code, message and data.
 */
package com.evmebex.android.lib.retrofit;

import io.reactivex.functions.Function;

@Deprecated
public class HttpResultFunc<T> implements Function<BaseHttpResult<T>, T> {
    @Override
    public T apply(BaseHttpResult<T> httpResult) throws Exception {
        int errCode = httpResult.getErrcode();
        if (errCode != 0) {
            throw new ApiException(errCode, httpResult.getErrmsg(), httpResult.getData());
        }

        return httpResult.getData();
    }
}
