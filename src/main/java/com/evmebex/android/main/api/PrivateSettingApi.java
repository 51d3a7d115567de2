/*
 * Two body-less POST endpoints toggle room and rank stealth. Each returns a PrivateSetting wrapped
 * in BaseHttpResult.
 */
package com.evmebex.android.main.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.main.entity.PrivateSetting;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface PrivateSettingApi {

    @POST("/vip/v1/noble/room-stealth-toggle")
    Observable<BaseHttpResult<PrivateSetting>> toggleRoomStealth();

    @POST("/vip/v1/noble/rank-stealth-toggle")
    Observable<BaseHttpResult<PrivateSetting>> toggleRankStealth();
}
