/*
 * Declares the Retrofit endpoints for startup and account configuration: splash images, device
 * info, user and system config, and two extended-info posts. Each method returns an RxJava
 * Observable of BaseHttpResult, so the request runs only when a caller subscribes, and the caller
 * unwraps the typed payload. The GET call sends its arguments as a query string. The
 * @FormUrlEncoded POSTs send theirs as form fields in the body.
 */
package com.evmebex.android.main.api;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.main.entity.SysConfigEntity;
import com.evmebex.android.main.entity.UserSysConfigEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainApi {

    /**
     * Screen width and height are sent as strings, with the user id and token, in the query
     * string. The result is a list of splash configs.
     */
    @GET("/unLogin/splash")
    Observable<BaseHttpResult<ArrayList<V2SplashConfigEntity>>> getSplashConfig(@Query("user_id") String userId
            , @Query("token") String token, @Query("p_width") String width, @Query("p_height") String height);

    /**
     * All device data travels in a single form field. The payload is typed Object, so callers get
     * no structured result.
     */
    @FormUrlEncoded
    @POST("/unLogin/androidSysDeviceInfo")
    Observable<BaseHttpResult<Object>> postDeviceInfo(@Field("allInfo") String allInfo);

    @FormUrlEncoded
    @POST("/apiList/userSysConfig")
    Observable<BaseHttpResult<UserSysConfigEntity>> postUserSysConfig(@Field("p_width") String width
            , @Field("p_height") String height);

    /**
     * Sends four string fields and maps the reply to SysConfigEntity.
     */
    @FormUrlEncoded
    @POST("/cache/sysConfig")
    Observable<BaseHttpResult<SysConfigEntity>> postSysConfig(@Field("all_icon") String all_icon,
                                              @Field("game_name") String game_name,
                                              @Field("play_price") String play_price,
                                              @Field("play_story") String play_story);

    /**
     * Takes the same ten fields as postSettingExtInfo and differs only in path. The reply is a raw
     * Map.
     */
    @FormUrlEncoded
    @POST("/loyouser/extInfo")
    Observable<BaseHttpResult<Map>> postUserExtInfo(@Field("user_id") String user_id
            , @Field("token") String token, @Field("a1") String a1, @Field("a2") String a2
            , @Field("a3") String a3, @Field("a4") String a4, @Field("a5") String a5
            , @Field("a6") String a6, @Field("a7") String a7, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("/setting/extInfo")
    Observable<BaseHttpResult<Map>> postSettingExtInfo(@Field("user_id") String user_id
            , @Field("token") String token, @Field("a1") String a1, @Field("a2") String a2
            , @Field("a3") String a3, @Field("a4") String a4, @Field("a5") String a5
            , @Field("a6") String a6, @Field("a7") String a7, @Field("platform") String platform);

}
