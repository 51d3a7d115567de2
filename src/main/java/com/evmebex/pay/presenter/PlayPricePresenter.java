/*
 * Fetches the play price for a request and either shows it on the view or reports the error code
 * and message. The observer is created on the first load and reused afterwards. Each load cancels
 * it, then subscribes it to a fresh call made on the io scheduler and observed on the main thread.
 * cancelRequestOnDestroy cancels it once more.
 */
package com.evmebex.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.entity.PlayPriceBean;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.pay.contract.PlayPriceContract;
import com.evmebex.pay.api.PlayOrderApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayPricePresenter extends MvpBasePresenter<PlayPriceContract.View2> implements PlayPriceContract.Presenter {

    private ApiObserver<PlayPriceBean> playPriceObserver;

    @Override
    public void loadPlayPrice(RequestBean requestBean) {
        // The callbacks read getMvpView on each reply rather than relying on the view passed in
        // here.
        if (playPriceObserver == null) {
            playPriceObserver = new ApiObserver<>(getMvpView(),
                    PlayPricePresenter.this::onPlayPriceSuccess,
                    PlayPricePresenter.this::onPlayPriceError);
        }

        // Cancels a request still in flight before the observer is subscribed again.
        if (playPriceObserver != null) {
            playPriceObserver.cancel();
        }
        LogUtils.i("requestBean = " + requestBean);
        ServiceHolder.getInstance().getPlayService(PlayOrderApi.class)
                .getPeiwanPrice(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<>()).subscribe(playPriceObserver);

    }

    private void onPlayPriceSuccess(PlayPriceBean playPriceBean) {
        // A reply after detach finds no view and is dropped.
        PlayPriceContract.View2 view = getMvpView();
        if (view != null) {
            view.showPlayPrice(playPriceBean);
        }
    }

    private void onPlayPriceError(ApiException ex) {
        PlayPriceContract.View2 view = getMvpView();
        // A null exception is dropped without telling the view.
        if (ex != null && view != null) {
            view.showError(ex.getErrorCode(), ex.getErrorMsg());
        }
    }


    @Override
    public void cancelRequestOnDestroy() {
        if (playPriceObserver != null) {
            playPriceObserver.cancel();
        }
    }
}
