/*
 * Declares Retrofit POST calls that read and set a room password. Both send the caller's
 * RequestBody unchanged and parse the reply data only as Object, so its shape is left to the
 * caller.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RoomPasswordApi {

    @POST("/services/v1/chatroom/getroompwd")
    Observable<BaseHttpResult<Object>> getRoomPassword(
            @Body RequestBody paramsBody
    );

    @POST("/services/v1/chatroom/setroompwd")
    Observable<BaseHttpResult<Object>> setRoomPassword(
            @Body RequestBody paramsBody
    );
}
