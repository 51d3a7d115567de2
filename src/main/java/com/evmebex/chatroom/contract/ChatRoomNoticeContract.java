/*
 * Pairs a View that shows a Notice and hides loading with a Presenter that loads the notice for a
 * room id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.Notice;

public interface ChatRoomNoticeContract {

    interface View extends MvpView {
        void showNotice(Notice notice);

        /**
         * No showLoading is declared here, so the loading state must be started elsewhere.
         */
        void hideLoading();
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        void loadNotice(long roomId);
    }
}
