/*
 * Declares the calls between the wallet screen and its presenter: loading info, a paged rollout
 * check answered by onCheckPassed or onCheckFailed, a protocol load, and a withdraw submission
 * whose result goes to showApplyResult.
 */
package com.evmebex.android.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.chatroom.entity.WalletInfoEntity;

import java.util.List;

/**
 * Pairs the wallet screen with its presenter: the wallet info, the rollout check and the withdraw result.
 */
public interface WalletContract {
    interface View extends MvpView {
        void showApplyResult(WalletApplyResultBean result);

        void showWalletInfo(WalletInfoEntity info);

        void onCheckPassed();

        void onCheckFailed();

        void showNotice(Notice notice);

        void showAgreements(List<String> descriptions);
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Takes the same first four arguments as ApplyContract.Presenter.submitApply, plus idCard.
         */
        void submitWithdraw(String extra, String amount, String withdrawName, String thirdAccountId, String idCard);

        void loadInfo();

        void checkRollout(int page, int pageSize);

        void loadProtocol(int type);
    }
}
