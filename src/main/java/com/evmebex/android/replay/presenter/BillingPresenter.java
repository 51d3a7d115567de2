/*
 * Loads paged billing history for a DogDetail view and feeds the results or errors back to it.
 * bindView attaches the view and builds one ApiObserver whose next and error callbacks are the
 * inner observers, so requestData must run after the view is attached. Each request cancels the
 * previous one and asks WalletModel for the page after lastId. The result handler then stores the
 * returned last id for the next call.
 */
package com.evmebex.android.replay.presenter;

import android.text.TextUtils;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.model.WalletModel;
import com.evmebex.android.pay.bean.ReBillingEntity;
import com.evmebex.android.replay.contract.DogDetailContract;
import com.evmebex.base.net.ApiObserver;

public class BillingPresenter extends MvpBasePresenter implements DogDetailContract.DogDetailPresenter {

    private ApiObserver requestTask;
    /**
     * Paging cursor sent with each request. The value 1 marks the first page and is also the
     * fallback when the server returns no last id.
     */
    private int lastId = 1;
    /**
     * Flag of the latest request: true continues from lastId and false restarts at page 1. The
     * result handler reads it to decide whether an empty result means an empty screen.
     */
    private boolean refreshing;

    @Override
    public void attachView(MvpView view) {
        bindView((DogDetailContract.DogDetailView) view);
    }

    public void bindView(DogDetailContract.DogDetailView view) {
        super.attachView(view);
        requestTask = new ApiObserver(getMvpView(), new BillingNextObserver(), new BillingErrorObserver());
    }

    @Override
    public void requestData(boolean refresh) {
        if (null != requestTask)
            requestTask.cancel();
        this.refreshing = refresh;
        // only a follow-up request keeps the last id; otherwise start from the first page
        if (!refreshing)
            lastId = 1;
        WalletModel.getInstance().fetchBillingHistory(getLifecycleProvider(),lastId,requestTask);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if(null != requestTask)
            requestTask.cancel();
    }

    private class BillingNextObserver implements ApiObserver.NextListener{
        @Override
        public void observerOnNext(Object o) {
            handleResult((ReBillingEntity) o);
        }

        public void handleResult(ReBillingEntity entity) {
            if (!isViewAttached())
                return;
            if (null != entity) {
                // An empty or null trade list on a restart (refreshing false) shows the empty
                // state. On a follow-up page the empty list passes through to showList unchanged.
                if (!refreshing && (null == entity.getTrade_streams() || entity.getTrade_streams().size() == 0)) {
                    ((DogDetailContract.DogDetailView) getMvpView()).showEmpty();
                    return;
                }
                // Worked example: a last_id of "40" makes the next follow-up request send 40,
                // while an empty last_id resets the cursor to 1.
                lastId = TextUtils.isEmpty(entity.getLast_id()) ? 1 : Integer.parseInt(entity.getLast_id());
                ((DogDetailContract.DogDetailView) getMvpView()).showList(entity.getTrade_streams());
            } else {
                ((DogDetailContract.DogDetailView) getMvpView()).showError();
            }
        }
    }

    private class BillingErrorObserver implements ApiObserver.ErrorCallback{
        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached())
                return;
            ((DogDetailContract.DogDetailView) getMvpView()).showError(e.getErrorMsg());
            ((DogDetailContract.DogDetailView) getMvpView()).showError();
        }
    }
}
