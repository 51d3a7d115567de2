/*
 * Contract between the WeChat login screen and its presenter: the presenter takes an authorization
 * code with app credentials and reports back success or failure.
 */
package com.evmebex.android.wxapi.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface LoginContract {

    interface View2 extends MvpView {

        void onLoginSuccess();

        void onLoginFailed();

        @Override
        void showLoading();
    }

    interface Presenter extends MvpPresenter<View2> {
        void requestAccessToken(String code, String appId, String secret);
    }
}
