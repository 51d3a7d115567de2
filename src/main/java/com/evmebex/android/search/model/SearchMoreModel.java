/*
 * Shared, lazily created model for paged "more" searches. It calls SearchApi.searchMore, passes
 * the body through unchanged and subscribes the given observer through BaseModel.makeSubscribe,
 * here without a lifecycle provider. reset drops the instance so the next getInstance call builds
 * a new one.
 */
package com.evmebex.android.search.model;

import com.evmebex.android.search.api.SearchApi;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

public class SearchMoreModel extends BaseModel {

    private static SearchMoreModel instance;

    public static synchronized SearchMoreModel getInstance() {
        if (instance == null) {
            instance = new SearchMoreModel();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private synchronized SearchApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(SearchApi.class);
    }

    /**
     * 更多搜索
     *
     * @param uid      用户uid
     * @param name     搜索关键字
     * @param token    token
     * @param type     搜索类型
     * @param page     搜索页数
     */
    public void searchMore(String uid, String name, String token, int type, int page, boolean isHistoryWordUsed, boolean isRecommendWordUsed, Observer<ResponseBody> callback) {
        // All seven query values go to the service in declared order; type and page are forwarded
        // as they are, with no range check.
        makeSubscribe(getService().searchMore(uid, name, token, type, page,isHistoryWordUsed, isRecommendWordUsed).map(responseBody -> passThrough(responseBody)), callback);
    }

    private static ResponseBody passThrough(ResponseBody body) throws Exception {
        return body;
    }

}
