/*
 * Talks to the gift service through a lazily built singleton for two jobs: loadGiftSync posts a
 * request body with no extra fields to getGiftConfig and delivers GiftSyncData, and the deprecated
 * loadGiftListLegacy fetches the gift list from the same service. Both unwrap BaseHttpResult with
 * HttpResultFunc and subscribe with the caller's lifecycle.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.entity.GiftSyncData;
import com.evmebex.chatroom.service.GiftConfigApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import retrofit2.http.Query;

public class GiftSyncModel extends BaseModel {
    public static GiftSyncModel instance;

    private GiftSyncModel() {

    }

    public static synchronized GiftSyncModel getInstance() {
        if (instance == null) {
            synchronized (GiftSyncModel.class) {
                if (instance == null) {
                    instance = new GiftSyncModel();
                }
            }
        }
        return instance;
    }

    private synchronized GiftConfigApi getService() {
        return ServiceHolder.getInstance().getGiftService(GiftConfigApi.class);
    }


    public void loadGiftSync(LifecycleProvider lifecycle, Observer<GiftSyncData> observer) {

        Observable<BaseHttpResult<GiftSyncData>> observable = getService().getGiftConfig(jsonRequest().body());
        Observable<GiftSyncData> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }

    /**
     * Takes the same arguments as GiftListModel.loadGiftList but calls getGiftList on the gift
     * service instead of getGiftListV2 on the PHP CDN service, so the two paths hit different
     * endpoints.
     */
    @Deprecated
    public void loadGiftListLegacy(LifecycleProvider lifecycle,
                                   int isSource,
                                   String version,
                                   @Query("region_id") String region_id,
                                   Observer<List<GiftEntity>> observer) {
        Observable<BaseHttpResult<List<GiftEntity>>> observable = getService().getGiftList(isSource, version, region_id);
        Observable<List<GiftEntity>> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }

}
