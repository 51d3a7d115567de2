/*
 * Pairs a View with empty, loading and two fan-list callbacks with a Presenter that loads the
 * first, next or a given page, reporting only through those callbacks.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.ChatRoomFans4RadioEntity;

import java.util.List;

public interface ChatRoomFansContract {

    interface View extends MvpView {
        void showEmpty();

        void showLoading();

        /**
         * The two list callbacks carry different entity types, so a View draws radio fans and user
         * entities separately.
         */
        void showFans(List<ChatRoomFans4RadioEntity> list);

        void showFanUsers(List<ChatRoomUserEntity> result);
    }

    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {

        void loadFans();

        /**
         * Takes no page, so the next page must be tracked by state outside this call.
         */
        void loadMoreFans();

        void loadFansPage(int page);
    }
}
