/*
 * Declares the Retrofit endpoints of the VIP service under /vip/v1. Each returns an RxJava
 * Observable of BaseHttpResult wrapping its payload, which VipModel unwraps before its observers
 * see it.
 */
package com.evmebex.vip.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.vip.NobilityPrivilegeBean;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.android.vip.VipResource;
import com.evmebex.base.config.SyncResult;
import com.evmebex.vip.bean.SpeakerResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VipApi {

    @GET("/vip/v1/decorate/config")
    Observable<BaseHttpResult<List<VipResource>>> getDecorateConfig();

    /**
     * 同步
     */
    @GET("/vip/v1/noble/chatroom/sync")
    Observable<BaseHttpResult<SyncResult>> getChatroomSync(@Query("room_id") String room_id);

    /**
     * 发喇叭
     */
    @POST("/vip/v1/noble/horn")
    Observable<BaseHttpResult<SpeakerResult>> postHorn(@Body RequestBody requestParam);

    @GET("/vip/v1/title/list")
    Observable<BaseHttpResult<List<NobilityTitleBean>>> getTitleList();

    @GET("/vip/v1/power/list")
    Observable<BaseHttpResult<List<NobilityPrivilegeBean>>> getPowerList();
}
