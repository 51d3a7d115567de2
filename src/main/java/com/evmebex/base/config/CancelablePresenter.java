package com.evmebex.base.config;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * Presenter for a screen that makes no requests of its own: it only holds the view, and has
 * nothing to cancel when the screen goes away.
 */
public class CancelablePresenter extends MvpBasePresenter implements MvpPresenter {
}
