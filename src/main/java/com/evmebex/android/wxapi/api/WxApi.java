/*
 * Retrofit description of the two WeChat sign-in calls. Paths resolve against the base address set
 * in RetrofitClient, each parameter becomes a query value, and responses arrive as RxJava
 * Observables that Gson parses into beans.
 */
package com.evmebex.android.wxapi.api;

import com.evmebex.android.wxapi.bean.AccessTokenBean;
import com.evmebex.android.wxapi.bean.OAuthUserInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WxApi {

    @GET("oauth2/access_token?")
    Observable<AccessTokenBean> getAccessToken(@Query("appid") String appId,
                                               @Query("secret") String secret,
                                               @Query("code") String code,
                                               @Query("grant_type") String grantType);

    @GET("userinfo?")
    Observable<OAuthUserInfoBean> getUserInfo(@Query("access_token") String accessToken,
                                              @Query("openid") String openid);
}
