/*
 * Declares one Retrofit POST that fetches chat room stickers, sending the caller's RequestBody
 * unchanged and parsing the reply into BigExpressionData inside a BaseHttpResult.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.chatroom.entity.BigExpressionData;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StickerApi {

    @POST("/services/v1/chatroom/stickers")
    Observable<BaseHttpResult<BigExpressionData>> getStickers(@Body RequestBody paramsBody);
}
