/*
 * Declares the billing screen's exchange. The presenter loads bill pages, a cached page or the
 * wallet info. The view receives a page of entries together with an int id, an empty-list signal,
 * or the wallet info.
 */
package com.evmebex.android.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.chatroom.entity.WalletInfoEntity;

import java.util.ArrayList;

/**
 * Pairs the billing list with its presenter: the bill pages and the wallet info above them.
 */
public interface BillingContract {
    interface View extends MvpView {
        /**
         * lastId is delivered together with each page's entries.
         */
        void showBillingList(ArrayList<ReBillingDetaiEntity> list, int lastId);

        void onListEmpty();

        void showWalletInfo(WalletInfoEntity info);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadPage(int page);

        void loadWalletInfo();

        void loadCachedPage(int page);
    }
}
