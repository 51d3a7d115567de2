/*
 * Declares one Retrofit endpoint that fetches a user's wallet balance by user id, wrapped in
 * BaseHttpResult.
 */
package com.evmebex.pay.api;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PurseBalanceApi {
    /**
     * 余额
     */
    @GET("/services/v1/purse/balance")
    Observable<BaseHttpResult<BalanceEntity>> getPurseBalance(@Query("user_id") String uid);
}
