/*
 * Loads a wallet's recharge list and balance for a BalanceContract view. bindView attaches the
 * view and builds one reusable ApiObserver per request. loadRcList and loadBalance hand those
 * observers to two different WalletModel singletons, and the listeners push results to the view or
 * show the error message as a toast. Both listeners drop results once the view has detached, and
 * cancelRequestOnDestroy cancels both observers.
 */
package com.evmebex.android.pay.presenter;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.model.WalletModel;
import com.evmebex.android.pay.contract.BalanceContract;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.base.net.ApiObserver;

import io.reactivex.Observer;

import java.util.ArrayList;

public class BalancePresenter extends MvpBasePresenter implements BalanceContract.Presenter {

    private ApiObserver rcListRequest;
    private ApiObserver balanceRequest;

    public BalancePresenter() {
    }

    /**
     * Any MvpView passed here is cast to BalanceContract.View, so a view of another type fails
     * with ClassCastException.
     */
    @Override
    public void attachView(MvpView view) {
        bindView((BalanceContract.View) view);
    }

    public void bindView(BalanceContract.View view) {
        super.attachView(view);


        rcListRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<ArrayList<RcListBean>>() {
            @Override
            public void observerOnNext(ArrayList<RcListBean> value) {
                handleRcList(value);
            }

            private void handleRcList(ArrayList<RcListBean> value) {
                if (!isViewAttached()) return;
                ((BalanceContract.View) getMvpView()).showRcList(value);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                // This error toast uses the view's own context, while the balance error below uses
                // the application context.
                ToastUtil.showToast(((BalanceContract.View) getMvpView()).getContext(),e.getErrorMsg());
            }
        });

        balanceRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<BalanceEntity>() {
            @Override
            public void observerOnNext(BalanceEntity value) {
                handleBalance(value);
            }

            private void handleBalance(BalanceEntity value) {
                if (!isViewAttached()) return;

                ((BalanceContract.View) getMvpView()).showBalance(value);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) return;
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (rcListRequest != null) {
            rcListRequest.cancel();
        }
        if (balanceRequest != null){
            balanceRequest.cancel();
        }
    }

    @Override
    public void loadRcList() {
        // Relies on bindView having run first; before that, rcListRequest is still null.
        WalletModel.getInstance().fetchRcList((Observer) rcListRequest);
    }

    @Override
    public void loadBalance() {
        // Fully qualified because the imported WalletModel is the one in the me.model package, and
        // both classes share the simple name.
        com.evmebex.chatroom.api.WalletModel.getInstance().loadBalance((Observer) balanceRequest);
    }
}
