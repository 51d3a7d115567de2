/*
 * Retrofit endpoint for querying a resource.
 */
package com.evmebex.base.net.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ResourceService {

    /**
     * The full URL in host replaces the Retrofit base URL, and user_id, token and url are appended
     * as query parameters.
     */
    @GET
    Observable<BaseHttpResult<Object>> queryResource(@Url String host,
                                                     @Query("user_id") String user_id,
                                                     @Query("token") String token,
                                                     @Query("url") String url);

}
