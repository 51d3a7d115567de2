/*
 * Declares two independent presenter loads and the two view calls that display their data: a
 * BalanceEntity and a list of RcListBean.
 */
package com.evmebex.android.pay.contract;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.RcListBean;

import java.util.ArrayList;

/**
 * Pairs the prepaid screen with its presenter: the balance and the recharge options load separately.
 */
public interface BalanceContract {
    interface View extends MvpView {
        void showBalance(BalanceEntity balance);

        void showRcList(ArrayList<RcListBean> list);
    }

    /**
     * Declares nothing beyond View, so either type fits the Presenter.
     */
    interface View2 extends View {
    }

    interface Presenter extends MvpPresenter<View> {
        void loadBalance();

        void loadRcList();
    }
}
