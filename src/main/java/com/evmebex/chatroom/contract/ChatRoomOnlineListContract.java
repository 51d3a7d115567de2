/*
 * Pairs a View with online-list, empty and loading callbacks with a Presenter that loads the first
 * list or another page.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface ChatRoomOnlineListContract {
    interface View extends MvpView {

        void showOnlineList(List<ChatRoomUserEntity> chatRoomUserEntityList);

        void showEmpty();

        void showLoading();
    }

    /**
     * View2 adds nothing and fits wherever a View is declared.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        /**
         * Both loaders take a single long and no room id; the parameter names are the only hint
         * how that value is read.
         */
        void loadOnlineList(long onlineListNumber);

        void loadOnlinePage(long onlineList);
    }
}
