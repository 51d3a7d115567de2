/*
 * Declares the search call for Retrofit, returning the unparsed response body wrapped in an RxJava
 * Observable.
 */
package com.evmebex.component.search

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {

    /**
     * typePath replaces the {typePath} path segment, and every other argument is sent as a query
     * parameter.
     */
    @GET("/search/{typePath}")
    fun search(
        @Path("typePath") typePath: String,
        @Query("page") page: Int,
        @Query("user_id") userId: String,
        @Query("name") name: String,
        @Query("token") token: String,
        @Query("isHistoryWordUsed") isHistoryWordUsed: Boolean,
        @Query("isRecommendWordUsed") isRecommendWordUsed: Boolean
    ): Observable<ResponseBody>

}
