/*
 * Declares two wallet endpoints as Retrofit calls returning Observable streams of BaseHttpResult;
 * PurseModel uses this interface, while WalletModel imports a separate PurseApi from the service
 * package.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.chatroom.RoomStartInfo;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PurseApi {
    /**
     * 余额
     */
    @GET("/services/v1/purse/balance")
    Observable<BaseHttpResult<BalanceEntity>> getBalance(@Query("user_id") String mid);

    @POST("/services/v1/chatroom/GetWeddingRoomInfo")
    Observable<BaseHttpResult<RoomStartInfo>> getWeddingRoomInfo(@Body RequestBody body);
}
