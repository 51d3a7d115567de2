/*
 * Declares a presenter that loads the wallet, a page and stored records, and a View2 that carries
 * every display callback. The Presenter is typed on View, which declares no methods, so those
 * callbacks are reachable only through the View2 type.
 */
package com.evmebex.android.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import java.util.ArrayList;

/**
 * Pairs the wallet screen with its presenter: the wallet, the bill pages and the stored records.
 */
public interface WithdrawContract {
    interface View extends MvpView {
    }

    interface View2 extends View {
        /**
         * The page number comes with each list of records.
         */
        void showRecords(ArrayList<ReBillingDetaiEntity> list, int page);

        void showWallet(PayWalletEntity wallet);

        void showEmpty();

        void hideLoading();

        void onLoadSuccess();

        void onLoadFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadWallet();

        void loadPage(int id);

        void loadRecords(int type);
    }
}
