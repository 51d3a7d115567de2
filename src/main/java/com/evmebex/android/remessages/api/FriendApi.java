/*
 * Retrofit interface whose one call posts the user id, the friend id and a token as form fields to
 * the friend-agree endpoint, and returns the wrapped server result as an RxJava Observable.
 */
package com.evmebex.android.remessages.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FriendApi {
    /**
     * 同意好友请求
     */
    @FormUrlEncoded
    @POST("/api/friends/agree")
    Observable<BaseHttpResult<Object>> agreeFriend(@Field("user_id") String userId,
                                                            @Field("friend_id") String friendId,
                                                            @Field("token") String token);
}
