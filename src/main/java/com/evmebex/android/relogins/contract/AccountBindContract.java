/*
 * Declares the view and presenter sides of binding an account. The presenter can start a bind in
 * four ways: from third-party credentials, by code, by password, or with phone, area code, code
 * and password together. The view is told when the bind starts, of the result entity, of a sent
 * SMS, of success or failure, and when a step completes.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

public interface AccountBindContract {
    interface View2 extends MvpView {
        void onBindStarted();

        void onBindResult(ValidatePasswordResultEntity entity);

        void onSmsSent();

        void onBindSuccess();

        void onBindFailed();

        void onStepComplete();
    }

    interface Presenter extends MvpPresenter<View2> {
        /**
         * The platform arrives twice: as the int platformType and as the String platformType2.
         */
        void bindThirdParty(int platformType, String phone, String accessToken, String openId, String platformType2, int authType);

        void bindByCode(String phone, int areaCode);

        void bindByPassword(String phone, String areaCode);

        void bindWithInfo(String phone, String areaCode, String code, String password);
    }
}
