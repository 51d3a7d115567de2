/*
 * Drives a presenter's attach and detach from a screen's view callbacks through
 * MvpDelegateCallback, creating the presenter only the first time.
 */
package com.evmebex.android.lib.mvp.delegate;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Ties a presenter to a screen's view: made and attached when the view exists, detached when it
 * goes.
 */
public class MvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    private final MvpDelegateCallback<V, P> callback;

    public MvpDelegate(MvpDelegateCallback<V, P> callback) {
        this.callback = callback;
    }

    public void onViewCreated() {
        P presenter = callback.getPresenter();
        // An existing presenter is reused, so one kept across view recreation is attached to the
        // new view instead of being replaced.
        if (presenter == null) {
            presenter = callback.createPresenter();
            callback.setPresenter(presenter);
        }
        if (presenter != null) {
            // Skipped when createPresenter returned null.
            presenter.attachView(callback.getMvpView());
        }
    }

    public void onDestroyView() {
        P presenter = callback.getPresenter();
        if (presenter != null) {
            // The presenter is kept after detaching, so the next onViewCreated attaches the same
            // one again.
            presenter.detachView();
        }
    }
}
