/*
 * Every presenter follows this order: attachView and detachView bound the span in which it may
 * update its view, and cancelRequestOnDestroy ends its outstanding work.
 */
package com.evmebex.android.lib.mvp.basemvps;

/**
 * A presenter works for one view between attachView and detachView; V names the contract's
 * view, which attachView is given as an MvpView.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(MvpView view);

    void detachView();

    /**
     * Cancels the requests still running when the screen goes away.
     */
    void cancelRequestOnDestroy();
}
