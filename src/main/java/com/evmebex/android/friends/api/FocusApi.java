/*
 * Retrofit declarations that follow, unfollow and page through follow relations, each giving an
 * RxJava Observable of a BaseHttpResult. All three hit the same /unLogin/otherApi path, so the
 * caller's req_url_type and the other fields decide what each request does.
 */
package com.evmebex.android.friends.api;

import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FocusApi {


    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("/unLogin/otherApi")
    Observable<BaseHttpResult<FocusonState>> follow(@Field("req_url_type") String req_url_type, @Field("mid") String mid, @Field("follow_id") String follow_id, @Field("followuserway") String followuserway);


    /**
     * Sends the same form as follow, except that the last field is named unfollowuserway instead
     * of followuserway.
     */
    @FormUrlEncoded
    @POST("/unLogin/otherApi")
    Observable<BaseHttpResult<FocusonState>> unfollow(@Field("req_url_type") String req_url_type, @Field("mid") String mid, @Field("follow_id") String follow_id, @Field("unfollowuserway") String unfollowuserway);

    /**
     * 关注列表（我的关注/粉丝）
     */
    @GET("/unLogin/otherApi")
    Observable<BaseHttpResult<FocusonItem>> getFocusonList(@Query("req_url_type") String req_url_type, @Query("page") String page, @Query("pagesize") String pagesize,  @Query("relation") String relation, @Query("mid") String mid, @Query("follow_id") String follow_id);

}
