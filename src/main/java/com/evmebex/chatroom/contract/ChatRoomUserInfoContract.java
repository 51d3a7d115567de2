/*
 * Pairs a View with user-info and loading callbacks with a Presenter that loads a user by long id
 * and updates one by String id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface ChatRoomUserInfoContract {

    interface View extends MvpView {
        void showUserInfo(ChatRoomUserEntity chatRoomUserEntity);

        void onShowLoading();

        void hideLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadUserInfo(long userID);

        /**
         * The user id is a String and the info a single string here, while loadUserInfo takes a
         * long id.
         */
        void updateUserInfo(String userId, String userInfo);
    }
}
