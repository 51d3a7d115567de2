/*
 * Declares the Retrofit profile endpoints: logout, a full profile modify form, and two forms of
 * /profile/userEdit. One userEdit form sends a sex change as GET query parameters; the other posts
 * every editable field as a form. Each call returns an RxJava Observable of BaseHttpResult
 * wrapping the payload, and the request is only made when that Observable is subscribed. Every
 * request carries user_id and token as plain query or form fields beside the edited data.
 */
package com.evmebex.profile.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.profile.model.UserEditResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProfileService {
    /**
     * 注销登录
     *
     * @param uid   用户id
     * @param token 用户token
     */
    @GET("/profile/logout")
    Observable<BaseHttpResult<Object>> logout(@Query("user_id") String uid,
                                              @Query("token") String token);

    /**
     * 用户修改数据
     *
     * @param uid       用户id
     * @param token     用户token
     * @param username  用户昵称
     * @param avatar    用户头像
     * @param birthday  用户生日
     * @param gender    用户性别
     * @param signature 个性签名
     * @param avatars   全部用户头像
     */
    @FormUrlEncoded
    @POST("/profile/modify")
    Observable<BaseHttpResult<UserEditResult>> modifyProfile(@Field("user_id") String uid,
                                                   @Field("token") String token,
                                                   @Field("username") String username,
                                                   @Field("avatar") String avatar,
                                                   @Field("birthday") String birthday,
                                                   @Field("gender") String gender,
                                                   @Field("signature") String signature,
                                                   @Field("avatars") String avatars,
                                                   @Field("privacy") String privacy,
                                                   @Field("greet_word") String greetWord
    );
    /**
     * 修改用户性别
     *
     * @param editType      编辑类型
     * @param userId        用户ID
     * @param token       用户安全信息
     * @param sexSecret     性别是否保密
     * @param sex           性别
     */
    @GET("/profile/userEdit")
    Observable<BaseHttpResult<UserEditResult>> updateSex(@Query("edit_type") String editType,
                                            @Query("user_id") String userId,
                                            @Query("token") String token,
                                            @Query("sex_secret") int sexSecret,
                                            @Query("sex") int sex);

    /**
     * Posts form fields to the same path that updateSex reaches by GET, with edit_type sent in
     * both. The int flags such as birthday_secret and position_secret are sent as decimal text.
     * With FormUrlEncoded, Retrofit leaves a null String field out of the body rather than sending
     * it empty, so the caller controls which fields appear.
     */
    @FormUrlEncoded
    @POST("/profile/userEdit")
    Observable<BaseHttpResult<UserEditResult>> editUser(@Field("edit_type") String editType,
                                              @Field("user_id") String uid,
                                              @Field("token") String token,
                                              @Field("username") String userName,
                                              @Field("avatars") String avatars,
                                              @Field("birthday") String birthday,
                                              @Field("birthday_secret") int birthdaySecret,
                                              @Field("sex_secret") int sexSecret,
                                              @Field("sex") int sex,
                                              @Field("signature") String signature,
                                              @Field("position_secret") int positionSecret,
                                              @Field("position") String position);

}
