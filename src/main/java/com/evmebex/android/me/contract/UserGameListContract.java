/*
 * Pairs a view that shows a user's games, one game's detail and the end of loading with a
 * presenter that loads games by type and removes one by id; list and detail share one model type.
 */
package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

public interface UserGameListContract {
    interface UserGameListView extends MvpView {
        void showUserGames(V2UserInfoAndGameInfoListModle data);
        void showUserGameDetail(V2UserInfoAndGameInfoListModle detailData);
        void onLoadComplete();
    }
    interface UserGameListPresenter extends MvpPresenter<UserGameListView> {
        void loadUserGames(String type);
        void removeUserGame(String gameId);
    }
}
