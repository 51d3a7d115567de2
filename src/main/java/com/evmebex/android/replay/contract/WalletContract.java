/*
 * Declares both sides of the wallet screen. The view calls loadWallet on its presenter, and the
 * presenter hands the loaded WalletDataBean back through showWallet.
 */
package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.WalletDataBean;

/**
 * Pairs a wallet view with the presenter that loads the wallet data.
 */
public interface WalletContract {
    interface WalletView extends MvpView {
        void showWallet(WalletDataBean wallet);
    }

    interface WalletPresenter extends MvpPresenter<WalletView> {
        void loadWallet();
    }
}
