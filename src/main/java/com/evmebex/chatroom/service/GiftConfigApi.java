/*
 * Declares Retrofit endpoints that return gift data as RxJava observables wrapped in
 * BaseHttpResult.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.chatroom.entity.GiftSyncData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GiftConfigApi {
    /**
     * Filters go in the query string; GiftListApi sends the same three values as path segments
     * instead.
     */
    @GET("/gift/v1/gift/list")
    Observable<BaseHttpResult<List<GiftEntity>>> getGiftList(@Query("gift_type") int gift_type,
                                                             @Query("source_region") String region_type,
                                                             @Query("region_id") String region_id);

    // 礼物的配置项
    @POST("/gift/v1/gift/config")
    Observable<BaseHttpResult<GiftSyncData>> getGiftConfig(@Body RequestBody params);
}
