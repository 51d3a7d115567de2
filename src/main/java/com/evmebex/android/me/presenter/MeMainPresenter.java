/*
 * Casts any attached view to UserContract.UserView and passes it to the base attach; the presenter
 * starts no requests, so cancelRequestOnDestroy has nothing to cancel.
 */
package com.evmebex.android.me.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.me.contract.UserContract;

public class MeMainPresenter extends MvpBasePresenter implements UserContract.UserPresenter {
    @Override
    public void attachView(MvpView view) {
        bindView((UserContract.UserView) view);
    }

    public void bindView(UserContract.UserView view){
        super.attachView(view);
    }
    @Override
    public void cancelRequestOnDestroy() {

    }

}
