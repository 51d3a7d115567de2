/*
 * Declares a form-encoded Retrofit POST that asks for room sync data of a given sync type.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RoomSyncApi {
    @FormUrlEncoded
    @POST("/PGift/roomSync")
    Observable<BaseHttpResult<ChatRoomSyncData>> syncRoom(@Field("sync_type") int sync_type);
}
