/*
 * Gives callers one shared SearchModel that runs the all-results and user-only searches through
 * the SearchApi Retrofit service. Each response body passes through an identity map, and the
 * stream goes to BaseModel.makeSubscribe with the caller's lifecycle provider and observer. The
 * instance is created lazily, and reset drops it so the next getInstance call builds a new one.
 */
package com.evmebex.android.search.model;

import com.evmebex.android.search.api.SearchApi;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

public class SearchModel extends BaseModel {

    private static SearchModel instance;

    /**
     * Synchronized on the class so that concurrent first calls still create just one instance.
     */
    public static synchronized SearchModel getInstance() {
        if (instance == null) {
            instance = new SearchModel();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Looks the service up from ServiceHolder on every call instead of keeping it in a field.
     */
    private synchronized SearchApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(SearchApi.class);
    }

    /**
     * 全部搜索
     *
     * @param lifecycleProvider 生命周期
     * @param uid               uid
     * @param name              搜索关键字
     * @param token             token
     * @param observer          观察者
     */
    public void searchAll(LifecycleProvider lifecycleProvider, String uid, String name, String token,boolean isHistoryWordUsed, boolean isRecommendWordUsed,
                          Observer<ResponseBody> observer) {
        // The map step returns the body unchanged, so the observer receives the raw ResponseBody;
        // the history and recommend flags go to the service as given.
        Observable observable = getService().searchAll(uid, name, token,isHistoryWordUsed,isRecommendWordUsed).map(responseBody -> passThroughAll(responseBody));
        makeSubscribe(lifecycleProvider, observable, observer);
    }

    /**
     * 用户搜索
     *
     * @param lifecycleProvider 生命周期
     * @param uid               用户uid
     * @param name              搜索关键字
     * @param token             token
     * @param observer          观察者
     */
    public void searchUser(LifecycleProvider lifecycleProvider, String uid, String name, String token, Observer<ResponseBody> observer) {
        // Unlike searchAll, this request carries no history or recommend flags.
        Observable observable = getService().searchUser(uid, name, token).map(responseBody -> passThroughUser(responseBody));
        makeSubscribe(lifecycleProvider, observable, observer);
    }

    /**
     * 用户搜索
     */
    private static ResponseBody passThroughUser(ResponseBody body) throws Exception {
        return body;
    }

    /**
     * 全部搜索
     */
    private static ResponseBody passThroughAll(ResponseBody body) throws Exception {
        return body;
    }

}
