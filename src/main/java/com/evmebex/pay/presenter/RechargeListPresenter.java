/*
 * Loads the recharge option list and the wallet balance and passes each to the attached view.
 * bindView must run first, since it builds both observers that loadRcList and loadBalance hand to
 * RechargeModel and WalletModel. Each success callback forwards its data only while a view is
 * attached, each failure shows the server message as a toast, and cancelRequestOnDestroy cancels
 * both observers.
 */
package com.evmebex.pay.presenter;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.pay.contract.RechargeContract;
import com.evmebex.chatroom.api.WalletModel;
import com.evmebex.pay.d.RechargeModel;

import java.util.ArrayList;

public class RechargeListPresenter extends MvpBasePresenter implements RechargeContract.Presenter {

    private ApiObserver rcListObserver;
    private ApiObserver balanceObserver;

    @Override
    public void attachView(MvpView view) {
        bindView((RechargeContract.View2) view);
    }

    public void bindView(RechargeContract.View2 iv) {
        super.attachView(iv);
        // Both callbacks check isViewAttached, so replies that arrive after a detach change
        // nothing.
        rcListObserver = new ApiObserver<ArrayList<RcListBean>>(getMvpView(), new ApiObserver.NextListener<ArrayList<RcListBean>>() {
            @Override
            public void observerOnNext(ArrayList<RcListBean> rcListBeans) {
                showRcList(rcListBeans);
            }

            public void showRcList(ArrayList<RcListBean> rcListBeans) {
                if (!isViewAttached()) return;
                ((RechargeContract.View2) getMvpView()).showRcList(rcListBeans);
            }

        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException ex) {
                if (!isViewAttached()) return;
                // List errors are toasted through ToastUtil.s, while balance errors below use the
                // application context.
                ToastUtil.s(ex.getErrorMsg());
            }
        });


        balanceObserver = new ApiObserver<BalanceEntity>(getMvpView(), new ApiObserver.NextListener<BalanceEntity>() {
            @Override
            public void observerOnNext(BalanceEntity balanceEntity) {
                showBalance(balanceEntity);
            }

            public void showBalance(BalanceEntity balanceEntity) {
                if (!isViewAttached()) return;
                ((RechargeContract.View2) getMvpView()).showBalance(balanceEntity);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException ex) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ex.getErrorMsg());
            }
        });

    }


    @Override
    public void cancelRequestOnDestroy() {
        // Each observer is checked on its own, so a destroy before bindView does nothing.
        if (rcListObserver != null) {
            rcListObserver.cancel();
        }
        if (balanceObserver != null) {
            balanceObserver.cancel();
        }
    }

    @Override
    public void loadRcList() {
        // Neither load cancels an earlier request first; each reuses the observer built in
        // bindView.
        RechargeModel.getInstance().loadRcList(rcListObserver);
    }

    @Override
    public void loadBalance() {
        WalletModel.getInstance().loadBalance(balanceObserver);
    }
}
