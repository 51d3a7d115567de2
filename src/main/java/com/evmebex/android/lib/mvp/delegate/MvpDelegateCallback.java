/*
 * Implemented by the screen. createPresenter is called only when getPresenter returns null, and
 * its result is stored through setPresenter before getMvpView supplies the view to attach.
 */
package com.evmebex.android.lib.mvp.delegate;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The screen side of MvpDelegate: it makes, holds and hands over the presenter and the view.
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
