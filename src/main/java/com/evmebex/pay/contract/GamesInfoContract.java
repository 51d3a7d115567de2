package com.evmebex.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GamesInfoPayBean;

/**
 * Game info is loaded by numeric game id; this contract has no error callback.
 */
public interface GamesInfoContract {
    interface View extends MvpView {
        void showLoading();

        void showGamesInfo(GamesInfoPayBean data);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadGamesInfo(int game_id);
    }
}
