/*
 * Declares Retrofit calls for the weekly star feature, its prize roll, room sound effects and
 * wearing a dress item. The weekly star, rank and prize methods parse the whole response into
 * their own types with no BaseHttpResult envelope. The prize init and roll calls share
 * WeeklyPrizeInitBean.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.RichHttpResult;
import com.evmebex.chatroom.dialog.sound_effect.SoundEffectModel;
import com.evmebex.chatroom.entity.WeeklyPrizeInitBean;
import com.evmebex.chatroom.entity.WeeklyRank;
import com.evmebex.chatroom.entity.WeeklyStar;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WeeklyStarApi {

    @GET("/chatroom/v1/weeklystar/init")
    Observable<WeeklyStar> getWeeklyStarInit(@Query("source_region") String source_region, @Query("region_id") String region_id);

    @GET("/chatroom/v1/weeklystar/rank")
    Observable<WeeklyRank> getWeeklyRank(@Query("source_region") String source_region, @Query("region_id") String region_id,
                                         @Query("tab_id") int tab_id, @Query("config_id") int config_id,
                                         @Query("rank_id") int rank_id);

    @GET("/activity/zhouxin/api/prizes")
    Observable<WeeklyPrizeInitBean> getWeeklyPrizes();

    @GET("/chatroom/v1/sounds")
    @Headers("AssignHost:php_host_latest_dapi")
    Observable<BaseHttpResult<List<SoundEffectModel.SoundEffectData>>> getSoundEffects(@Query("room_id") long roomId);

    @POST("/activity/zhouxin/api/roll")
    Observable<WeeklyPrizeInitBean> rollWeeklyPrize(@Body RequestBody paramsBody);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of the host root used by the other methods.
     */
    @POST("account/dress/wear")
    Observable<RichHttpResult> wearDress(@Body RequestBody paramsBody);
}
