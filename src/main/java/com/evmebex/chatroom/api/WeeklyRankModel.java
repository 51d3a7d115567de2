/*
 * Loads weekly rank users from the PHP CDN service through a lazily built singleton.
 * loadWeeklyRankUsers forwards rankType and rankVersion unchanged to getWeeklyRankUsers, unwraps
 * the BaseHttpResult into a list of WeeklyRankUser and subscribes with the caller's lifecycle.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.chatroom.service.WeeklyRankApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class WeeklyRankModel extends BaseModel {

    public static WeeklyRankModel instance;

    private WeeklyRankModel() {

    }

    /**
     * The static synchronized method and the inner block lock the same class object, so both null
     * checks run under one lock and only the first call constructs.
     */
    public static synchronized WeeklyRankModel getInstance() {
        if (instance == null) {
            synchronized (WeeklyRankModel.class) {
                if (instance == null) {
                    instance = new WeeklyRankModel();
                }
            }
        }
        return instance;
    }

    private synchronized WeeklyRankApi getService() {
        return ServiceHolder.getInstance().getPhpCdnService(WeeklyRankApi.class);
    }

    /**
     * 加载周榜用户
     */
    public void loadWeeklyRankUsers(LifecycleProvider lifecycle, int rankType, long rankVersion, Observer<List<WeeklyRankUser>> observer) {
        Observable<BaseHttpResult<List<WeeklyRankUser>>> observable = getService().getWeeklyRankUsers(rankType, rankVersion);
        Observable<List<WeeklyRankUser>> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }


}
