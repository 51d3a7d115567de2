/*
 * Declares the Retrofit GET endpoints for requesting a binding code and for submitting a phone
 * binding. Each returns an RxJava Observable of a BaseHttpResult with an untyped payload.
 * BindGameModel builds these calls and picks between the two bind endpoints, which take identical
 * query parameters.
 */
package com.evmebex.android.rebindgames.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BindGameApi {

    /**
     * type is sent as an integer query value; BindGameModel forwards its from argument here
     * unchanged.
     */
    @GET("/loyouser/getBindCode")
    Observable<BaseHttpResult<Object>> getBindCode(@Query("identity") String identity,
                                                   @Query("type") int type);

    /**
     * BindGameModel uses this endpoint only when from is 4. It fills identity with its country
     * code argument, user_id with the phone number and token with the stored user token.
     */
    @GET("/loyouser/bindPhone")
    Observable<BaseHttpResult<Object>> bindPhone(@Query("identity") String identity,
                                                  @Query("user_id") String user_id,
                                                  @Query("token") String token,
                                                  @Query("code") String code,
                                                  @Query("confirm_bind") int confirm_bind);

    /**
     * Takes the same query set as bindPhone and is used for every from value other than 4.
     */
    @GET("/profile/bindPhone")
    Observable<BaseHttpResult<Object>> bindProfilePhone(@Query("identity") String identity,
                                                 @Query("user_id") String user_id,
                                                 @Query("token") String token,
                                                 @Query("code") String code,
                                                 @Query("confirm_bind") int confirm_bind);

}
