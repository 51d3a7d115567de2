/*
 * Pairs a View with weekly-star, load-failed and loading callbacks with a Presenter that loads the
 * weekly star for a room id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.WeeklyStar;

public interface WeeklyStarContract {

    interface View extends MvpView {
        void showWeeklyStar(WeeklyStar weeklyStar);

        void showLoadFailed();

        void showLoading();
    }

    /**
     * View2 adds nothing and fits wherever a View is declared.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        void loadWeeklyStar(long roomId);
    }
}
