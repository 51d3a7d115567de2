/*
 * Pairs a View with one loading callback and a Presenter that saves a name for a user id, with no
 * success or failure callback declared.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface ChatRoomEditContract {

    interface View extends MvpView {
        void onShowLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        void saveName(long userId, String name);
    }

}
