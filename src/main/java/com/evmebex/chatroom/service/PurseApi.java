/*
 * Declares two Retrofit wallet calls: a GET for a user's balance, with the user id as a query
 * parameter, and a POST for wallet info whose RequestBody is sent unchanged. Both emit a
 * BaseHttpResult when subscribed.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.chatroom.entity.WalletInfoEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PurseApi {
    @GET("/services/v1/purse/balance")
    Observable<BaseHttpResult<BalanceEntity>> getBalance(@Query("user_id") String userId);

    @POST("/services/v1/purse/info")
    Observable<BaseHttpResult<WalletInfoEntity>> getWalletInfo(@Body RequestBody paramsBody);
}
