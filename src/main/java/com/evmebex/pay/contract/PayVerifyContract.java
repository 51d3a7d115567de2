package com.evmebex.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The code is requested for a transaction number, then verified; onVerifyResult reports the check
 * and onSuccess the finished flow.
 */
public interface PayVerifyContract {
    interface View2 extends MvpView {
        void showLoading();

        void hideLoading();

        void openChat(int code, String message);

        void onVerifyFailed();

        void onVerifyResult(boolean success);

        void onSuccess();
    }

    interface Presenter extends MvpPresenter<View2> {
        void requestCode(String trans_no);

        void verifyCode(String code);
    }
}
