/*
 * Pairs a View with empty, loading and admin-list states with a Presenter that loads, adds and
 * removes room admins, reporting only through those View calls.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface ChatRoomAdminListContract {

    interface View extends MvpView {
        void showEmpty();

        void showLoading();

        void showAdmins(List<ChatRoomUserEntity> users);
    }

    /**
     * View2 adds nothing and is usable wherever a View is expected.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {

        /**
         * All three Presenter calls take only a room id, so no user to add or remove is passed
         * here.
         */
        void loadAdmins(long roomId);

        void addAdmin(long roomId);

        void removeAdmin(long roomId);
    }
}
