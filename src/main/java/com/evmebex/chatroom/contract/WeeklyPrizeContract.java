/*
 * Pairs a View that shows a WeeklyPrizeInitBean as a prize or as a detail with a Presenter that
 * loads the prize or a page for a game id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.WeeklyPrizeInitBean;

public interface WeeklyPrizeContract {

    interface View extends MvpView {
        void showWeeklyPrize(WeeklyPrizeInitBean weeklyPrizeInitBean);

        /**
         * Takes the same bean type as showWeeklyPrize, so the caller picks which view to draw.
         */
        void showPrizeDetail(WeeklyPrizeInitBean weeklyPrizeInitBean);
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        void loadWeeklyPrize();

        /**
         * Keyed by game id rather than a page number.
         */
        void loadPrizePage(int gameId);
    }

}
