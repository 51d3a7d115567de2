/*
 * Fetches the current user's wallet from the network through one shared model. fetchWallet takes
 * the user id and token from UserStore, calls the wallet API, maps the response into a
 * PayWalletEntity through HttpResultFunc and hands the stream with the observer to BaseModel's
 * makeSubscribe.
 */
package com.evmebex.android.pay.wallet;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.service.WalletApi;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observer;

public class WalletModel extends BaseModel {

    private static WalletModel instance;

    /**
     * synchronized keeps two threads from creating separate instances on the first call.
     */
    public synchronized static WalletModel getInstance() {
        if (instance == null) {
            instance = new WalletModel();
        }
        return instance;
    }

    private WalletModel() {
    }

    /**
     * Looks the service up from ServiceHolder on every call rather than caching it.
     */
    private synchronized WalletApi getService() {
        return ServiceHolder.getInstance().getPlayService(WalletApi.class);
    }

    /**
     * 查询钱包信息
     */
    public void fetchWallet(Observer<PayWalletEntity> subscriber) {
        makeSubscribe(getService().getWalletInfo(UserStore.getHxUserId(), UserStore.getHxUserToken())
                .map(new HttpResultFunc<PayWalletEntity>()), subscriber);
    }
}
