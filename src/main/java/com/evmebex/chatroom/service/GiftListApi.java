/*
 * Declares a Retrofit endpoint that fetches the gift list with its filters placed in the URL path.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GiftListApi {
    /**
     * Retrofit rejects a null path value, so both strings must be set.
     */
    @GET("/gift/v1/gift/listv2/{gift_type}/{source_region}/{region_id}")
    Observable<BaseHttpResult<List<GiftEntity>>> getGiftListV2(@Path("gift_type") int gift_type,
                                                                  @Path("source_region") String region_type,
                                                                  @Path("region_id") String region_id);

}
