/*
 * Pairs a View with save-failure, progress and loading callbacks with a Presenter that sets a room
 * password, reporting only through the View.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface ChatRoomSettingsContract {

    interface View extends MvpView {
        void showSaveFailure();

        /**
         * showProgress and hideProgress form a pair, while onShowLoading stands apart with no
         * matching hide call.
         */
        void showProgress();

        void hideProgress();

        void onShowLoading();
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        /**
         * The room id is a long value.
         */
        void setRoomPassword(String password, long roomId);
    }

}
