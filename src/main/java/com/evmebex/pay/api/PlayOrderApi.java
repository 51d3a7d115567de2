/*
 * Declares the Retrofit endpoints for play orders: fetching a player's designated games, pricing a
 * companion order, polling order status, paying each order kind and loading game details for
 * payment. Each method returns an RxJava Observable whose payload comes wrapped in BaseHttpResult.
 */
package com.evmebex.pay.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.entity.PlayPriceBean;
import com.evmebex.pay.bean.PayResultInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No request is sent until the returned Observable is subscribed, so each caller controls when the
 * call happens and on which scheduler.
 */
public interface PlayOrderApi {
    /**
     * 获取指定玩的游戏
     */
    @GET("/play/dxd")
    Observable<BaseHttpResult<DirectionalGamesBean>> getDirectionalGames(@Query("god_id") int god_id);

    /**
     * 获取陪玩价格
     */
    @POST(" /play/order/peiwan/price")
    Observable<BaseHttpResult<PlayPriceBean>> getPeiwanPrice(@Body RequestBean body);

    /**
     * 获取订单信息
     */
    @GET("/play/order/status")
    Observable<BaseHttpResult<PayResultInfo>> getOrderStatus(@Query("order_id") String orderId);

    /**
     * 陪练订单支付
     */
    @POST("/play/order/peilian/pay")
    Observable<BaseHttpResult<Object>> payPeilianOrder(@Body RequestBody body);

    /**
     * 代练订单支付
     */
    @POST("/play/order/dailian/pay")
    Observable<BaseHttpResult<Object>> payDailianOrder(@Body RequestBody body);

    /**
     * 补充订单支付
     */
    @POST("/play/order/supplement/pay")
    Observable<BaseHttpResult<Object>> paySupplementOrder(@Body RequestBody body);

    /**
     * The annotation only raises compiler warnings at call sites; the endpoint still works like
     * the others.
     */
    @Deprecated
    /**
     *废弃
     * 陪玩订单支付
     */
    @POST("/play/order/peiwan/pay")
    Observable<BaseHttpResult<Object>> payPeiwanOrder(@Body RequestBody body);

    /**
     * 获取游戏详情信息
     */
    @POST("/play/games/info/pay")
    Observable<BaseHttpResult<GamesInfoPayBean>> payGamesInfo(@Body RequestBody body);
}
