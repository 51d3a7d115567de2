/*
 * Fetches the gift list from the PHP CDN service through a lazily built singleton. loadGiftList
 * forwards isSource, version and region_id unchanged to getGiftListV2, unwraps the BaseHttpResult
 * into a list of GiftEntity and subscribes with the caller's lifecycle.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.service.GiftListApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import retrofit2.http.Query;

public class GiftListModel extends BaseModel {
    public static GiftListModel instance;

    private GiftListModel() {

    }

    public static synchronized GiftListModel getInstance() {
        if (instance == null) {
            synchronized (GiftListModel.class) {
                if (instance == null) {
                    instance = new GiftListModel();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike GiftSyncModel, which uses the gift service, this list comes from the PHP CDN service.
     */
    private synchronized GiftListApi getService() {
        return ServiceHolder.getInstance().getPhpCdnService(GiftListApi.class);
    }


    /**
     * The observer receives only the bare list; whatever HttpResultFunc decides about the envelope
     * happens before it.
     */
    public void loadGiftList(LifecycleProvider lifecycle, int isSource, String version, @Query("region_id") String region_id, Observer<List<GiftEntity>> observer) {
        Observable<BaseHttpResult<List<GiftEntity>>> observable = getService().getGiftListV2(isSource, version, region_id);
        Observable<List<GiftEntity>> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }


}
