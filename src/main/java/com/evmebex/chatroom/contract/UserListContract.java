/*
 * Pairs a View with first-page, more-users and loading callbacks with a Presenter that loads a
 * room's user list or a specific page of it.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface UserListContract {

    interface View extends MvpView {
        void showUsers(List<ChatRoomUserEntity> userList);

        /**
         * Kept separate from showUsers so a later page can be added rather than replace the first.
         */
        void showMoreUsers(List<ChatRoomUserEntity> userList);

        void onShowLoading();

        void hideLoading();
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        void loadUserList(long roomID);

        /**
         * Takes page and page size explicitly, plus an int type.
         */
        void loadUserPage(long roomID, int type, int page, int pageSize);
    }
}
