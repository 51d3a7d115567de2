/*
 * Pairs a View with member-list, empty and loading callbacks with a Presenter that loads or
 * removes members of a room, reporting only through the View.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface ChatRoomMemberListContract {
    interface View extends MvpView {

        void showMembers(List<ChatRoomUserEntity> chatRoomUserEntityList);

        void showEmpty();

        void showLoading();
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {

        void loadMembers(long roomId);

        /**
         * Only a room id is passed, so which member to remove is not given by this signature.
         */
        void removeMember(long roomId);
    }
}
