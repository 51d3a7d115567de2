/*
 * Retrofit endpoints outside the /api prefix: one lists another user's groups, taking both the
 * logged-in user's id and the target user's id, and the other returns a group's inactive members
 * as a list of entities.
 */
package com.evmebex.android.regroup.api;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.regroup.bean.OtherGroupsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GroupListApi {

    @GET("/profile/queryUserGroups")
    Observable<BaseHttpResult<OtherGroupsBean>> getOtherUserGroups(@Query("user_id") String loginUid, @Query("query_user_id") String targetUid);

    @GET("/group/disactiveMembersPersonal")
    Observable<BaseHttpResult<List<GroupInactionMembersEntity>>> getInactiveMembers(@Query("user_id") String userId, @Query("group_id") String groupId);

}
