/*
 * Fetches wallet data for a Wallet view and hands back either the result or an error message.
 * bindView attaches the view and creates the single ApiObserver whose callbacks are the two inner
 * observers. loadWallet reuses that observer for each fetch after cancelling any earlier request.
 */
package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.model.WalletModel;
import com.evmebex.android.replay.contract.WalletContract;
import com.evmebex.android.replay.bean.WalletDataBean;
import com.evmebex.base.net.ApiObserver;

public class WalletPresenter extends MvpBasePresenter implements WalletContract.WalletPresenter{

    private ApiObserver requestTask;


    @Override
    public void attachView(MvpView view) {
        bindView((WalletContract.WalletView) view);
    }

    public void bindView(WalletContract.WalletView view) {
        super.attachView(view);
        requestTask = new ApiObserver(getMvpView(), new WalletDataObserver(), new WalletErrorObserver());
    }

    @Override
    public void cancelRequestOnDestroy() {
        if(null != requestTask)
            requestTask.cancel();
    }

    @Override
    public void loadWallet() {
        // requestTask exists only after bindView has run, so loadWallet must follow attachView.
        // Unlike cancelRequestOnDestroy, it does not check for null first.
        requestTask.cancel();
        WalletModel.getInstance().fetchRcList(requestTask);
    }

    private class WalletDataObserver implements ApiObserver.NextListener{
        @Override
        public void observerOnNext(Object o) {
            // The cast expects fetchRcList to deliver a WalletDataBean, and any other type fails
            // here with a ClassCastException.
            handleWallet((WalletDataBean) o);
        }

        public void handleWallet(WalletDataBean entity){
            // Both observers drop callbacks that arrive after the view has detached, so nothing is
            // delivered to a view that is gone.
            if (!isViewAttached())
                return;
            ((WalletContract.WalletView) getMvpView()).showWallet(entity);
        }

    }

    private class WalletErrorObserver implements ApiObserver.ErrorCallback{


        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached())
                return;
            ((WalletContract.WalletView) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
