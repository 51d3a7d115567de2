/*
 * Gives an MVP pager page a refresh hook that runs on the base class's lazy-load callback, and
 * mirrors the presenter into mPresenter each time setPresenter is called.
 */
package com.evmebex.android.mvpbase;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.base.fragment.BaseMvpFragment;

/**
 * An MVP page of a pager whose data loads the first time it is shown (onLazyLoad). Subclasses
 * reach the presenter as presenter or mPresenter.
 */
public abstract class BaseLazyMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    protected P mPresenter;

    @Override
    public void setPresenter(P presenter) {
        super.setPresenter(presenter);
        // mPresenter is written only here, so it matches the base class's presenter only when the
        // presenter is set through this method.
        this.mPresenter = presenter;
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Loads the page's data; runs the first time the page is shown.
     */
    public void refresh() {
    }

    @Override
    public void onLazyLoad() {
        // A subclass that overrides refresh gets it run here, and can also call refresh directly
        // to load again later.
        refresh();
    }
}
