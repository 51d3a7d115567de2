/*
 * Singleton that fetches top-line lists. It gets the FullTopApi service from ServiceHolder's
 * getPhpCdnService and maps the response through HttpResultFunc to the bare list. It then
 * subscribes the given observer through BaseModel.makeSubscribe with the lifecycle provider.
 */
package com.evmebex.fulltop.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.fulltop.api.FullTopApi;
import com.evmebex.fulltop.entity.FullTopEntity;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class FullTopModel extends BaseModel {
    public static FullTopModel instance;
    
    public static synchronized FullTopModel getInstance() {
        if (instance == null) {
            synchronized (FullTopModel.class) {
                if (instance == null) instance = new FullTopModel();
            }
        }
        return instance;
    }

    private FullTopModel() {

    }

    /**
     * The service is looked up from ServiceHolder on each call rather than stored.
     */
    private synchronized FullTopApi getService() {
        return ServiceHolder.getInstance().getPhpCdnService(FullTopApi.class);
    }

    /**
     * FullTopView passes null as the lifecycle provider and the last top id narrowed to int.
     */
    public void fetchTopList(LifecycleProvider lifecycleEvent, int type, int topId, Observer<List<FullTopEntity>> observer) {
        Observable<List<FullTopEntity>> data = getService().getTopLines(type, topId).map(new HttpResultFunc<>());
        makeSubscribe(lifecycleEvent, data, observer);
    }
}
