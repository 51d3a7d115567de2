/*
 * Loads the game info for one game id and either shows it on the attached view or reports a failed
 * load. bindView attaches the view and builds the single observer used by every loadGamesInfo
 * call, so attachView has to come first. Both callbacks check that the view is still attached
 * before touching it, and cancelRequestOnDestroy cancels that observer.
 */
package com.evmebex.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.pay.contract.GamesInfoContract;
import com.evmebex.pay.d.PayModel;

public class GamesInfoPayPresenter extends MvpBasePresenter implements GamesInfoContract.Presenter {

    private ApiObserver gamesInfoObserver;

    @Override
    public void attachView(MvpView view) {
        bindView((GamesInfoContract.View2) view);
    }

    @Override
    public void loadGamesInfo(int gameId) {
        // No request is sent without an attached view.
        if (!isViewAttached()) return;
        PayModel.getInstance().loadGameInfo(getLifecycleProvider(), gamesInfoObserver, gameId);
    }

    public void bindView(GamesInfoContract.View2 iv) {
        super.attachView(iv);
        gamesInfoObserver = new ApiObserver<GamesInfoPayBean>(getMvpView(), new ApiObserver.NextListener<GamesInfoPayBean>() {
            @Override
            public void observerOnNext(GamesInfoPayBean gamesInfoPayBean) {
                handleGamesInfo(gamesInfoPayBean);
            }

            public void handleGamesInfo(GamesInfoPayBean gamesInfoPayBean) {
                if (!isViewAttached()) return;
                ((GamesInfoContract.View2) getMvpView()).showGamesInfo(gamesInfoPayBean);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException ex) {
                // Errors show only a generic load-failed state; the exception's code and message
                // are not passed to the view.
                if (!isViewAttached()) return;
                ((GamesInfoContract.View2) getMvpView()).showLoadFailed();
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (gamesInfoObserver != null) {
            gamesInfoObserver.cancel();
        }
    }
}
