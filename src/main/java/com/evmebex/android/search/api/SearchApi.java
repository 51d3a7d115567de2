package com.evmebex.android.search.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索
 */

public interface SearchApi {


    /**
     * 用户搜索
     *
     * @param uid   用户uid
     * @param name  搜索关键字
     * @param token token
     * @return 返回值
     */
    @GET("/search/user")
    Observable<ResponseBody> searchUser(@Query("user_id") String uid,
                                        @Query("name") String name,
                                        @Query("token") String token);

    /**
     * 更多搜索
     *
     * @param uid      用户uid
     * @param name     搜索关键字
     * @param token    token
     * @param type     搜索类型
     * @param page     搜索页数
     */
    @GET("/search/more")
    Observable<ResponseBody> searchMore(@Query("user_id") String uid,
                                        @Query("name") String name,
                                        @Query("token") String token,
                                        @Query("type") int type,
                                        @Query("page") int page,
                                        @Query("isHistoryWordUsed") boolean isHistoryWordUsed,
                                        @Query("isRecommendWordUsed") boolean isRecommendWordUsed);


    /**
     * 全部搜索
     *
     * @param uid   用户uid
     * @param name  搜索关键字
     * @param token token
     * @return 返回值
     */

    @GET("/search/all")
    Observable<ResponseBody> searchAll(@Query("user_id") String uid,
                                       @Query("name") String name,
                                       @Query("token") String token,
                                       @Query("isHistoryWordUsed") boolean isHistoryWordUsed,
                                       @Query("isRecommendWordUsed") boolean isRecommendWordUsed);

}
