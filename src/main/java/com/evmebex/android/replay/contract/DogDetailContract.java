/*
 * Declares both sides of the dog-food bill list. The presenter's requestData loads the bills, and
 * the view answers with exactly one outcome per request: showList with the entries, showEmpty, or
 * showError.
 */
package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import java.util.List;

/**
 * Pairs the dog-food detail list with the presenter that pages through the bills.
 */
public interface DogDetailContract {
    interface DogDetailView extends MvpView {
        void showEmpty();

        void showList(List<ReBillingDetaiEntity> list);

        void showError();
    }

    interface DogDetailPresenter extends MvpPresenter<DogDetailView> {
        void requestData(boolean refresh);
    }
}
