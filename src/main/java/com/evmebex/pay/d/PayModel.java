/*
 * Lazily created singleton that sends payment requests through the PlayOrderApi service obtained
 * from ServiceHolder. Each order method wraps the caller's JSON string unchanged in a JSON request
 * body and calls the matching API method. It maps the resulting Observable through HttpResultFunc
 * and hands it, with the caller's lifecycle and observer, to BaseModel.makeSubscribe. The lookup
 * methods pass a payment number or source type straight to the API, and loadGameInfo builds its
 * own body from a game id. Results reach callers only through the Observer they supply.
 */
package com.evmebex.pay.d;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.pay.bean.PayResultInfo;
import com.evmebex.pay.api.PlayOrderApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayModel extends BaseModel {

    /**
     * The API instance is fetched from ServiceHolder on every call and is not cached in this
     * class; the method is synchronized on the singleton.
     */
    private synchronized PlayOrderApi getPayService() {
        return ServiceHolder.getInstance().getPlayService(PlayOrderApi.class);
    }

    public void payPeilianOrder(LifecycleProvider lifecycle, String json, Observer<Object> observer) {
        // OkHttp encodes the string with the charset named in this media type, UTF-8, and sends it
        // with that content type, so the caller owns every key and value in the JSON.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Observable<Object> subscribe = getPayService().payPeilianOrder(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    public void payDailianOrder(LifecycleProvider lifecycle, String json, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Observable<Object> subscribe = getPayService().payDailianOrder(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    /**
     * @param lifecycle  Lifecycle
     * @param json       json
     * @param observer   结果监听
     */
    @Deprecated
    public void payPeiwanOrder(LifecycleProvider lifecycle, String json, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Observable<Object> subscribe = getPayService().payPeiwanOrder(body)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    /**
     * Unlike the order methods, the payment number goes straight to getOrderStatus and no JSON
     * body is built here.
     */
    public void queryPayResult(LifecycleProvider lifecycle, String paymentNo, Observer<PayResultInfo> observer) {
        Observable<PayResultInfo> subscribe = getPayService().getOrderStatus(paymentNo)
                .map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    public void paySupplementOrder(LifecycleProvider lifecycle, String json, Observer<Object> observer) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Observable<Object> subscribe = getPayService().paySupplementOrder(body).map(new HttpResultFunc());
        makeSubscribe(lifecycle, subscribe, observer);
    }

    private PayModel() {

    }

    /**
     * Assigned on the first getInstance call and returned on every later call; the private
     * constructor leaves getInstance as the way to create one.
     */
    public static PayModel instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized PayModel getInstance() {
        if (instance == null) {
            instance = new PayModel();
        }
        return instance;
    }

    /**
     * sourceType is passed directly to the directional games endpoint without a body.
     */
    public void loadDirectionalGames(LifecycleProvider lifecycle, Observer<DirectionalGamesBean> observer, int sourceType) {
        Observable<DirectionalGamesBean> outObservable = getPayService().getDirectionalGames(sourceType)
                .map(new HttpResultFunc());
        this.makeSubscribe(lifecycle, outObservable, observer);
    }

    public void loadGameInfo(LifecycleProvider lifecycle, Observer<GamesInfoPayBean> observer, long game_id) {
        Map<String, Object> map = new HashMap<>();
        String json = "";
        // For game_id 42 the body becomes {"game_id":42}, because fastjson writes the long as a
        // JSON number.
        map.put("game_id", game_id);
        json = JSON.toJSONString(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Observable<GamesInfoPayBean> gameInfoBeanObservable = getPayService().payGamesInfo(body).map(new HttpResultFunc());
        this.makeSubscribe(lifecycle, gameInfoBeanObservable, observer);
    }
}
