/*
 * Declares the Retrofit endpoints for reading and changing a group: listing a user's groups,
 * fetching a group's info, members and announcement, and posting creation, edits, invites, joins,
 * quits, bans, admin roles, alias and announcement. Each method returns an RxJava Observable of
 * BaseHttpResult wrapping the typed payload, or Object where the body is not mapped to a bean. The
 * group id travels in the URL through @Path, while POST bodies are form-encoded fields, so every
 * @POST here is paired with @FormUrlEncoded.
 */
package com.evmebex.android.regroup.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.regroup.bean.GroupMembersBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupApi {

    @GET("/api/groups")
    Observable<BaseHttpResult<Object>> getUserGroups(@Query("user_id") String user_id, @Query("hash") String hash);

    @GET("/api/group/{group_id}")
    Observable<BaseHttpResult<DBGroupInfoBean>> getGroupInfo(@Path("group_id") String groupId, @Query("t") String t);

    /**
     * Same lookup as getGroupInfo but under the api-v2 prefix, mapped to the same DBGroupInfoBean.
     */
    @GET("/api-v2/group/{group_id}")
    Observable<BaseHttpResult<DBGroupInfoBean>> getGroupInfoV2(@Path("group_id") String groupId, @Query("t") String ts);

    @GET("/api/group/{group_id}/members")
    Observable<BaseHttpResult<GroupMembersBean>> getGroupMembers(@Path("group_id") String group_id, @Query("v") String v);

    @GET("/api/group/{group_id}/announcement")
    Observable<BaseHttpResult<DBGroupNoticeBean>> getGroupAnnouncement(@Path("group_id") String groupId);

    @FormUrlEncoded
    @POST("/api/group")
    Observable<BaseHttpResult<DBGroupInfoBean>> createGroup(@Field("game_id") String game_id, @Field("title") String title);

    @POST("/api/group/{group_id}")
    @FormUrlEncoded
    Observable<BaseHttpResult<DBGroupInfoBean>> updateGroup(@Path("group_id") String group_id, @Field("title") String title,
                                                            @Field("game_id") String game_id, @Field("desc") String desc,
                                                            @Field("verify") String verify, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/invite")
    Observable<BaseHttpResult<Object>> inviteFriends(@Path("group_id") String group_id, @Field("friend_ids") String friend_ids);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/banuser")
    Observable<BaseHttpResult<Object>> banMember(@Path("group_id") String group_id, @Field("m_id") String m_id);

    /**
     * The group id is sent twice, in the URL path and as the group_id form field, taken from two
     * separate arguments.
     */
    @FormUrlEncoded
    @POST("/api/group/{group_id}/quit")
    Observable<BaseHttpResult<Object>> quitGroup(@Path("group_id") String groupId, @Field("group_id") String groupIds);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/join")
    Observable<BaseHttpResult<Object>> joinGroup(@Path("group_id") String group_id, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/setadmin")
    Observable<BaseHttpResult<Object>> setAdmin(@Path("group_id") String group_id, @Field("m_id") String m_id);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/removeadmin")
    Observable<BaseHttpResult<Object>> removeAdmin(@Path("group_id") String group_id, @Field("m_id") String m_id);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/alias")
    Observable<BaseHttpResult<Object>> updateAlias(@Path("group_id") String groupId, @Field("alias") String alias);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/announcement")
    Observable<BaseHttpResult<Object>> updateAnnouncement(@Path("group_id") String groupId, @Field("content") String content);

    @FormUrlEncoded
    @POST("/api/group/{group_id}/pass")
    Observable<BaseHttpResult<Object>> approveMember(@Path("group_id") String groupId, @Field("m_id") String m_id);

    /**
     * Accepts an invitation identified by inv_id rather than by a member id.
     */
    @FormUrlEncoded
    @POST("/api/group/{group_id}/agree")
    Observable<BaseHttpResult<Object>> agreeInvite(@Path("group_id") String groupId, @Field("inv_id") String idStr);

}
