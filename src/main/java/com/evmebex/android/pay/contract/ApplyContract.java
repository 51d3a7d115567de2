/*
 * Declares the calls between the withdraw-apply view and its presenter. The presenter loads the
 * notice and a protocol and submits the apply. The view receives the results, the loading hide,
 * and the success, failure and finished signals.
 */
package com.evmebex.android.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;

import java.util.List;

/**
 * Pairs the withdraw-apply screen with its presenter: the notice, the agreements and the apply result.
 */
public interface ApplyContract {
    interface View extends MvpView {
        void showApplyResult(WalletApplyResultBean wallet);

        void showAgreements(List<String> descriptions);

        void showNotice(Notice notice);

        void hideLoading();

        void onApplySuccess();

        void onApplyFinished();

        void onApplyFailed();
    }

    /**
     * Adds nothing to View. Because Presenter is typed on View, a View2 is accepted wherever a
     * View is.
     */
    interface View2 extends View {
    }

    interface Presenter extends MvpPresenter<View> {
        void submitApply(String extra, String amount, String withdrawName, String thirdAccountId);

        /**
         * amount is an int here but a String in submitApply.
         */
        void loadWithdrawNotice(int amount, int blType);

        void loadProtocol(int protocolId);
    }
}
