/*
 * Declares empty view and presenter interfaces for the login screen; LoginPresenter only attaches
 * the view.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface LoginContract {
    interface View2 extends MvpView {
    }

    interface Presenter extends MvpPresenter<View2> {
    }
}
