/*
 * Pairs a View with user-list, empty and two loading callbacks with a Presenter that loads online
 * users by room, page and mic status, searches a given list, and filters a list.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface ChatRoomSeatUserListContract {

    interface View extends MvpView {
        void showUsers(List<ChatRoomUserEntity> data);

        void showEmpty();

        void showLoading();

        void onShowLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadOnlineUsers(long roomId, int page, int microStatus);

        /**
         * The list to search is passed in, so searching works on data the caller already holds,
         * with an int tag alongside the keyword.
         */
        void searchUsers(List<ChatRoomUserEntity> dataList, String keyword, int tag);

        /**
         * The only method in this contract that returns a value, so its result comes back to the
         * caller directly rather than through the View.
         */
        List<ChatRoomUserEntity> filterUsers(List<ChatRoomUserEntity> dataList);
    }

}
