package com.evmebex.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GamesInfoPayBean;

/**
 * Game info is loaded by numeric game id; a failed load is reported through showLoadFailed.
 */
public interface GamesInfoContract {
    interface View2 extends MvpView {
        void showLoading();

        void showGamesInfo(GamesInfoPayBean data);

        void showLoadFailed();
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadGamesInfo(int game_id);
    }
}
