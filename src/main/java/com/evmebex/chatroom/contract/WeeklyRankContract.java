/*
 * Pairs a View with rank, load-failed and loading callbacks with a Presenter that loads a weekly
 * rank for a room, tab and inner tab, reporting only through the View.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.WeeklyInterTab;
import com.evmebex.chatroom.entity.WeeklyRank;
import com.evmebex.chatroom.entity.WeeklyTab;

public interface WeeklyRankContract {

    interface View extends MvpView {
        void showWeeklyRank(WeeklyRank weeklyRank);

        void showLoadFailed();

        void showLoading();
    }

    /**
     * View2 adds nothing and fits wherever a View is declared.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        /**
         * Both tab objects are passed together, so each load names its full tab selection.
         */
        void loadWeeklyRank(long roomId, WeeklyTab weeklyTab, WeeklyInterTab type);
    }
}
