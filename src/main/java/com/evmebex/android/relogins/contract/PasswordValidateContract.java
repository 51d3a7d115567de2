/*
 * Declares the login-screen pair used by PasswordValidatePresenter. The presenter starts password
 * validation, account login, SMS code sending, code login or cancellation. The view hears of a
 * saved login, the raw result entity, a special error message, a sent code and a bind result.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

public interface PasswordValidateContract {
    interface View2 extends MvpView {
        void onLoginSuccess();

        void onLoginResult(ValidatePasswordResultEntity entity);

        void showSpecialError(String msg);

        void onCodeSent();

        void onBindResult(ValidatePasswordResultEntity entity);
    }

    interface Presenter extends MvpPresenter<View2> {
        /**
         * PasswordValidatePresenter joins area and phone into a single user name before sending.
         */
        void validatePassword(String area, String phone, String password);

        void loginWithAccount(String account, String password);

        void sendSmsCode(String phone, int codeType);

        void cancelLogin();

        void loginWithCode(String code, String phone);
    }
}
