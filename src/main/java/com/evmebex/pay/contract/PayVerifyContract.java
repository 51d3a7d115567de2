package com.evmebex.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The pay result is queried by order id and the payment verified by trade number; onVerifyResult
 * reports the check and onSuccess the finished flow.
 */
public interface PayVerifyContract {
    interface View2 extends MvpView {
        void showLoading();

        void hideLoading();

        void openChat(int userId, String userName);

        void onVerifyFailed();

        void onVerifyResult(boolean success);

        void onSuccess();
    }

    interface Presenter extends MvpPresenter<View2> {
        void queryPayResult(String orderId);

        void verifyPayment(String tradeNo);
    }
}
