package com.evmebex.chatroom;

import com.evmebex.bean.ChatRoomResourceEntity;
import com.trello.rxlifecycle2.b;

import io.reactivex.Observer;

public interface ChatRoomResourceApi {
    /**
     * Results are delivered to observer, with the request bound to the given lifecycle.
     */
    void fetchResource(b lifecycle, Observer<ChatRoomResourceEntity> observer);
}
