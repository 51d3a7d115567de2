/*
 * Declares Retrofit endpoints for gifts: syncing room gift data and sending gifts in a room, a
 * club or a video session. Every method is form-url-encoded, so each @Field becomes a key=value
 * pair in the POST body, and a String field passed as null is left out.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.chatroom.entity.PlayVideoGiftBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GiftApi {
    @FormUrlEncoded
    @POST("/PGift/roomSync")
    Observable<BaseHttpResult<ChatRoomSyncData>> syncRoom(
            @Field("sync_type") int syncType);

    /**
     * user_id is an int here but a String in the club and video calls. isChatRoom is sent under
     * the key regoin exactly as spelled. For example, roomId 1001 puts room_id=1001 into the form
     * body.
     */
    @FormUrlEncoded
    @POST("/PGift/sendGift")
    Observable<BaseHttpResult<Object>> sendGift(
            @Field("user_id") int userId,
            @Field("r_user_id") String rUserIds,
            @Field("pg_id") long pgId,
            @Field("g_num_id") int gNumId,
            @Field("room_id") long roomId,
            @Field("pg_user_link_id") String pgLinkId,
            @Field("regoin") int isChatRoom);

    @FormUrlEncoded
    @POST("/PGift/clubSendGift")
    Observable<BaseHttpResult<List<PlayVideoGiftBean>>> sendClubGift(
            @Field("user_id") String userId,
            @Field("r_user_id") String rUserId,
            @Field("pg_id") long pgId,
            @Field("g_num_id") int gNumId,
            @Field("g_type") int gType,
            @Field("pg_user_link_id") String pgLinkId);

    @FormUrlEncoded
    @POST("/PGift/videoSendGift")
    Observable<BaseHttpResult<List<PlayVideoGiftBean>>> sendVideoGift(
            @Field("user_id") String userId,
            @Field("r_user_id") String rUserId,
            @Field("game_id") long gameId,
            @Field("pg_id") long pgId,
            @Field("g_num_id") int gNumId,
            @Field("g_type") int gType,
            @Field("pg_user_link_id") String pgLinkId);
}
