/*
 * Retrofit service declaring login, verification-code, password-reset and account-lookup endpoints
 * under /loyouser. Each method returns an RxJava Observable of BaseHttpResult, carrying either
 * ValidatePasswordResultEntity or an untyped Object payload. POST methods are @FormUrlEncoded and
 * send @Field form values; GET methods send @Query parameters.
 */
package com.evmebex.android.relogins.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with "/", so Retrofit resolves it against the host root and drops any path
 * segment in the base URL.
 */
public interface ReloginApi {
    //登陆
    @FormUrlEncoded
    @POST("/loyouser/login")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> login(@Field("identity") String phone, @Field("password") String password);
    //校验验证码
    @GET("/loyouser/validateCode")
    Observable<BaseHttpResult<Object>> validateCode(@Query("identity") String phone, @Query("code") String code);
    //重置密码
    @FormUrlEncoded
    @POST("/loyouser/ResetPassword")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> resetPassword(@Field("identity") String phone, @Field("type") int type ,@Field("password") String password, @Field("old_password") String old_password);
    //获取绑定验证码
    @GET("/loyouser/getBindCode")
    Observable<BaseHttpResult<Object>> getBindCode(@Query("identity") String phone, @Query("type") int type);

    //重置密码的验证码
    @FormUrlEncoded
    @POST("/loyouser/forgetValidateCode")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> forgetValidateCode(@Field("user_id")String use_id, @Field("identity")String phone, @Field("code")String code, @Field("password") String password);
    //发送验证码
    @GET("/loyouser/justSendCode")
    Observable<BaseHttpResult<Object>> justSendCode(@Query("user_id")String user_id, @Query("identity") String phone,@Query("type") int type);

    /**
     * Query keys go out exactly as written, so "third_Type" keeps its capital T while the Java
     * parameter names differ.
     */
    @GET("/loyouser/getAccountInfo")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> getAccountInfo(@Query("identity") String phone, @Query("id_type") String idType, @Query("third_Type") String thirdType);

    /**
     * The phone number goes out under the key "phone" here, where every other endpoint uses
     * "identity".
     */
    @FormUrlEncoded
    @POST("/loyouser/newLogin")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> newLogin(@Field("code") String code, @Field("phone") String phone,@Field("a1") String a1,@Field("a2") String a2,@Field("a3") String a3,@Field("a4") String a4,@Field("a5") String a5,@Field("a6") String a6,@Field("a7") String a7);
}
