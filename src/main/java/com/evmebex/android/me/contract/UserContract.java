/*
 * Declares an empty view and presenter pair that add nothing to MvpView and MvpPresenter.
 */
package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface UserContract {

    interface UserView extends MvpView {

    }

    interface UserPresenter extends MvpPresenter<UserView> {

    }

}
