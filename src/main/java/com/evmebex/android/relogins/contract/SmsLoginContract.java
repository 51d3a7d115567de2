/*
 * Declares the SMS code login pair. loginByCode sends phone, area code, code and password. The
 * view then gets either onLoginSuccess with the result entity or onNoUserInfo when the response
 * has no user info.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

public interface SmsLoginContract {
    interface View2 extends MvpView {
        void onNoUserInfo();

        void onLoginSuccess(ValidatePasswordResultEntity entity);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loginByCode(String phone, int areaCode, String code, String password);
    }
}
