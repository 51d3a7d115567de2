/*
 * Declares Retrofit endpoints for fetching a user's profile and game list, reporting content, and
 * sending feedback. Each call returns an RxJava Observable of a BaseHttpResult. The caller's
 * user_id and token are passed with every request rather than added by the interface.
 */
package com.evmebex.android.me.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoApi {

    /**
     * user_id and token identify the signed-in caller, while query_user_id names the user whose
     * profile and game list are returned.
     */
    @GET("/unLogin/newUserInfo")
    Observable<BaseHttpResult<V2UserInfoAndGameInfoListModle>> getUserInfo(@Query("user_id") String user_id,
                                                                           @Query("token") String token,
                                                                           @Query("query_user_id") String query_user_id);

    @FormUrlEncoded
    @POST("/setting/report")
    Observable<BaseHttpResult<Object>> reportContent(@Field("user_id") String user_id,
                                                     @Field("token") String token,
                                                     @Field("content") String content,
                                                     @Field("report_id") String report_id,
                                                     @Field("report_obj_type") int report_obj_type,
                                                     @Field("avatar") String avatar);

    /**
     * pic_arr is sent as a single form string, and the response is an untyped Map.
     */
    @FormUrlEncoded
    @POST("/setting/newFeedBack")
    Observable<BaseHttpResult<Map>> sendFeedback(@Field("user_id") String user_id,
                                                    @Field("token") String token,
                                                    @Field("content") String content,
                                                    @Field("phone") String phone,
                                                    @Field("pic_arr") String pic_arr,
                                                    @Field("feed_from") String feed_from);

}
