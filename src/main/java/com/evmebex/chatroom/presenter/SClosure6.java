package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.chatroom.manager.ChatRoomManager;

/**
 * 订阅聊天室失败回调
 */
class SClosure6 extends ChatRoomPresenter.ErrorObserver {
    final ChatRoomPresenter presenter;

    SClosure6(ChatRoomPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void observerOnError(final ApiException e) {
        super.observerOnError(e);

        // After the base handling, stop here if the view is gone, so neither the report nor the
        // room subscription state is touched.
        if (!presenter.isViewAttached()) return;
        presenter.reportError(e);

        // Room info and its room can both be null before the room loads, so both are checked
        // before the state is written.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
        }
    }
}
