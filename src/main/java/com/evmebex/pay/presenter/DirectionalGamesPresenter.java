/*
 * Fetches the directional-games data for one game id and hands it to the attached view. Attaching
 * goes through bindView, which builds the one ApiObserver whose success and error callbacks route
 * replies back to the view. loadDirectionalGames passes that observer to PayModel along with the
 * lifecycle provider, so attachView must run before any load. cancelRequestOnDestroy cancels the
 * same observer.
 */
package com.evmebex.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.pay.contract.DirectionalGamesContract;
import com.evmebex.pay.d.PayModel;

public class DirectionalGamesPresenter extends MvpBasePresenter implements DirectionalGamesContract.Presenter {

    /**
     * Built in bindView and shared by every load; it stays null until a view is attached.
     */
    private ApiObserver directionalGamesObserver;

    @Override
    public void attachView(MvpView view) {
        bindView((DirectionalGamesContract.View2) view);
    }


    @Override
    public void loadDirectionalGames(int gameId) {
        // No request is sent without an attached view.
        if (!isViewAttached()) return;
        PayModel.getInstance().loadDirectionalGames(getLifecycleProvider(), directionalGamesObserver, gameId);
    }

    public void bindView(DirectionalGamesContract.View2 iv) {
        super.attachView(iv);
        directionalGamesObserver = new ApiObserver<DirectionalGamesBean>(getMvpView(),
                DirectionalGamesPresenter.this::onDirectionalGamesSuccess,
                DirectionalGamesPresenter.this::onDirectionalGamesError);
    }

    private void onDirectionalGamesSuccess(DirectionalGamesBean directionalGamesBean) {
        if (!isViewAttached()) return;
        ((DirectionalGamesContract.View2) getMvpView()).showDirectionalGames(directionalGamesBean);
    }

    private void onDirectionalGamesError(ApiException ex) {
        if (!isViewAttached()) return;
        // A null exception is ignored; otherwise the server's error code and message are passed to
        // the view unchanged.
        if (ex != null) {
            ((DirectionalGamesContract.View2) getMvpView()).showError(ex.getErrorCode(), ex.getErrorMsg());
        }
    }


    @Override
    public void cancelRequestOnDestroy() {
        if (directionalGamesObserver != null) {
            directionalGamesObserver.cancel();
        }
    }
}
