/*
 * Retrofit interface declaring a GET to /wallet/info that sends a user id and token as query
 * parameters and returns a wrapped PayWalletEntity.
 */
package com.evmebex.android.pay.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.pay.bean.PayWalletEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WalletApi {

    /**
     * 获取钱包信息
     */
    @GET("/wallet/info")
    Observable<BaseHttpResult<PayWalletEntity>> getWalletInfo(@Query("user_id") String userId, @Query("token") String token);
}
