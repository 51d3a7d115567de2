/*
 * The calls a presenter makes on its screen: the context, a loading indicator, an error message,
 * and whether results can still be delivered.
 */
package com.evmebex.android.lib.mvp.basemvps;

import android.content.Context;

/**
 * What every screen offers its presenter.
 */
public interface MvpView {

    Context getContext();

    void showLoading();

    void dismissLoading();

    void showError(String msg);

    /**
     * Whether the screen can still take results.
     */
    boolean isAlived();
}
