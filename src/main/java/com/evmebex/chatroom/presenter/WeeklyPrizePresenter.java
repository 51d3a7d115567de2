/*
 * Loads weekly prize data through WeeklyPrizeModel and reports it to a WeeklyPrizeContract.View.
 * bindView builds two reusable ApiObservers. One serves the load by rank id and sends both its
 * failures and its InfoCaller replies to showError. The other serves the general load, sends its
 * data to showPrizeDetail and turns its failures into toasts. cancelRequestOnDestroy cancels both.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.WeeklyPrizeModel;
import com.evmebex.chatroom.contract.WeeklyPrizeContract;
import com.evmebex.chatroom.entity.WeeklyPrizeInitBean;

public class WeeklyPrizePresenter extends MvpBasePresenter
        implements WeeklyPrizeContract.Presenter {
    private ApiObserver initRequest;
    private ApiObserver bonusRequest;

    @Override
    public void attachView(MvpView view) {
        bindView((WeeklyPrizeContract.View) view);
    }

    public void bindView(WeeklyPrizeContract.View v) {
        super.attachView(v);
        ErrorToastObserver drawError = new ErrorToastObserver();
        // One ErrorToastObserver instance is both the error callback and the InfoCaller listener,
        // so both paths share the same handling.
        initRequest = new ApiObserver<>(getMvpView(), new InitDataObserver(), drawError, drawError);
        bonusRequest = new ApiObserver<>(getMvpView(), new BonusDataObserver(), new BonusErrorObserver());
    }

    @Override
    public void loadPrizePage(int rankId) {
        // The reply reaches InitDataObserver, or the shared ErrorToastObserver on failure or
        // InfoCaller.
        WeeklyPrizeModel.getInstance().loadPrizeInitByType(getLifecycleProvider(), rankId, initRequest);
    }

    @Override
    public void loadWeeklyPrize() {
        // The reply reaches BonusDataObserver, or BonusErrorObserver on failure.
        WeeklyPrizeModel.getInstance().loadPrizeInit(getLifecycleProvider(), bonusRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (null != initRequest) initRequest.cancel();
        if (null != bonusRequest) bonusRequest.cancel();
    }

    private class InitDataObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            WeeklyPrizeInitBean initBean = (WeeklyPrizeInitBean) o;
            showInit(initBean);
        }

        public void showInit(WeeklyPrizeInitBean initBean) {
            if (!isViewAttached()) return;
            // A null payload is passed on to showWeeklyPrize unchanged.
            if (getMvpView() != null)
                ((WeeklyPrizeContract.View) getMvpView()).showWeeklyPrize(initBean);
        }
    }

    /**
     * The draw's failures, a refusal with a message (code 1) among them, go to the view's
     * showError.
     */
    private class ErrorToastObserver implements ApiObserver.ErrorCallback, ApiObserver.InfoCallerListener {
        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached()) return;
            // A null exception shows nothing.
            if (e != null && getMvpView() != null)
                ((WeeklyPrizeContract.View) getMvpView()).showError(e.getErrorMsg());
        }

        @Override
        public void onInfoCaller(InfoCaller caller) {
            // Every InfoCaller that reaches this listener is shown through showError, whatever its
            // error code.
            if (!isViewAttached()) return;
            ((WeeklyPrizeContract.View) getMvpView()).showError(caller.getErrorMsg());
        }
    }

    private class BonusDataObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            WeeklyPrizeInitBean bonusBean = (WeeklyPrizeInitBean) o;
            showBonus(bonusBean);
        }

        public void showBonus(WeeklyPrizeInitBean bonusBean) {
            if (!isViewAttached()) return;
            // The bean is passed to showPrizeDetail unchanged, null included.
            if (getMvpView() != null) ((WeeklyPrizeContract.View) getMvpView()).showPrizeDetail(bonusBean);
        }
    }

    private class BonusErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached()) return;
            // Failures of the general load become a toast rather than a view call; the view checks
            // only stop toasts after the view is gone.
            if (e != null && getMvpView() != null)
                ToastUtil.s(e.getErrorMsg());
        }
    }
}
