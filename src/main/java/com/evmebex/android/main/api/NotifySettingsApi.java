/*
 * Reads and writes notification settings at one path: a plain GET returns a SettingsEntity, and a
 * form POST writes seven integer flags.
 */
package com.evmebex.android.main.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.main.entity.SettingsEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NotifySettingsApi {

    @GET("/api/notify/settings")
    Observable<BaseHttpResult<SettingsEntity>> getNotifySettings();

    /**
     * Parameter names differ from the form keys: hind is sent as "private", and fol as "follow".
     */
    @FormUrlEncoded
    @POST("/api/notify/settings")
    Observable<BaseHttpResult<Object>> postNotifySettings(@Field("mute") int mute
            , @Field("recommend") int recommend, @Field("private") int hind
            , @Field("group") int group, @Field("follow") int fol, @Field("like") int like
            , @Field("reply") int reply);
}
