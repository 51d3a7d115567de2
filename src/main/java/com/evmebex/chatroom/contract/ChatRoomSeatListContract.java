/*
 * Pairs a View with seat-list, empty and loading callbacks with a Presenter that loads the list by
 * status and moves between pages.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface ChatRoomSeatListContract {

    interface View extends MvpView {
        void showSeatList(List<ChatRoomUserEntity> chatRoomUserEntityList);

        void showEmpty();

        void showLoading();
    }

    /**
     * View2 adds nothing and can stand in for a View.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        void loadSeatList(int status);

        /**
         * Takes an amount rather than a page number.
         */
        void changeSeatPage(int amount);
    }
}
