/*
 * Retrofit declarations for the friend list, friend requests, blocking and the blacklist, each
 * returning an RxJava Observable of a BaseHttpResult whose payload is typed as Object, so callers
 * must interpret the data themselves. Every call carries user_id and token: GET calls send them as
 * query parameters and POST calls as form fields.
 */
package com.evmebex.android.friends.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FriendApi {
    /**
     * 获取朋友列表
     */
    @GET("/api/friends")
    Observable<BaseHttpResult<Object>> getFriends(@Query("user_id") String user_id, @Query("token") String token, @Query("hash") String hash);
    /**
     * 添加好友
     */
    @FormUrlEncoded
    @POST("/api/friends/add")
    Observable<BaseHttpResult<Object>> addFriend(@Field("user_id") String user_id, @Field("token") String token, @Field("friend_id") String friend_id, @Field("reason") String reason);

    /**
     * Block and unblock take identical form fields and differ only by path.
     */
    @FormUrlEncoded
    @POST("/api/block")
    Observable<BaseHttpResult<Object>> block(@Field("user_id") String user_id, @Field("token") String token, @Field("friend_id") String friend_id);


    @FormUrlEncoded
    @POST("/api/unblock")
    Observable<BaseHttpResult<Object>> unblock(@Field("user_id") String user_id, @Field("token") String token, @Field("friend_id") String friend_id);



    /**
     * 获取拉黑的用户列表
     */
    @GET("/api/blacklist")
    Observable<BaseHttpResult<Object>> getBlacklist(@Query("user_id") String user_id, @Query("token") String token);
}
