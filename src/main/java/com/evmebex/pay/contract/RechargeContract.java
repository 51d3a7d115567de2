/*
 * MVP pair for the recharge screen: the presenter loads the balance and the list of RcListBean
 * options in separate calls, and the view gets each through its own callback.
 */
package com.evmebex.pay.contract;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.RcListBean;

import java.util.ArrayList;

public interface RechargeContract {
    interface View2 extends MvpView {
        void showBalance(BalanceEntity balance);

        void showRcList(ArrayList<RcListBean> list);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadBalance();
        
        void loadRcList();
    }
}
