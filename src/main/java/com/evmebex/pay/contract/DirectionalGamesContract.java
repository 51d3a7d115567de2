/*
 * MVP pair for directional games: the presenter loads them by game id, and the view gets the data
 * through showDirectionalGames or an error code and message through showError.
 */
package com.evmebex.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.DirectionalGamesBean;

public interface DirectionalGamesContract {
    interface View2 extends MvpView {
        void showDirectionalGames(DirectionalGamesBean data);

        void showError(int code, String message);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadDirectionalGames(int game_id);
    }
}
