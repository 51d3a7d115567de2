/*
 * Declares one Retrofit GET that loads weekly rank users, with both arguments placed in the URL
 * path rather than the query string.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.chatroom.entity.WeeklyRankUser;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WeeklyRankApi {
    /**
     * Retrofit substitutes the values as text, so from 1 and roomId 1001 request
     * /chatroom/v1/weeklystar/beltv2/1/1001.
     */
    @GET("/chatroom/v1/weeklystar/beltv2/{from}/{roomId}")
    Observable<BaseHttpResult<List<WeeklyRankUser>>> getWeeklyRankUsers(@Path("from") int from, @Path("roomId") long roomId);
}
