/*
 * Retrofit GET endpoint that sends the given version code as a query parameter and emits the
 * wrapped update response as an Observable.
 */
package com.evmebex.android.api;

import com.evmebex.android.bean.UpdateResponse;
import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateApi {

    @GET("/upgrade/androidUpdateTip")
    Observable<BaseHttpResult<UpdateResponse>> checkUpdate(@Query("version_code") String code);
}
