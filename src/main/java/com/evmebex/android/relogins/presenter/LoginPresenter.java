/*
 * Attaches a LoginContract.View2 to the base presenter and does nothing more. No request is ever
 * started, so cancelRequestOnDestroy is empty.
 */
package com.evmebex.android.relogins.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.contract.LoginContract;

public class LoginPresenter extends MvpBasePresenter implements LoginContract.Presenter {

    @Override
    public void attachView(MvpView view) {
        bindView((LoginContract.View2) view);
    }

    @Override
    public void cancelRequestOnDestroy() {

    }

    public void bindView(LoginContract.View2 view) {
        super.attachView(view);
    }

}
