/*
 * Retrofit endpoint that fetches top-line entries, filtered by type and the last seen top id, as
 * an RxJava Observable of BaseHttpResult.
 */
package com.evmebex.fulltop.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.fulltop.entity.FullTopEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FullTopApi {
    @GET("/appv2/good/topLine")
    Observable<BaseHttpResult<List<FullTopEntity>>> getTopLines(@Query("type") int type,
                                                                 @Query("top_id") int top_id);
}
