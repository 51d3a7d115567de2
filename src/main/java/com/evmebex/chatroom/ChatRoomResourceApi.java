/*
 * Fetches a ChatRoomResourceEntity and pushes it to an RxJava Observer, with a LifecycleProvider
 * passed alongside.
 */
package com.evmebex.chatroom;

import com.evmebex.bean.ChatRoomResourceEntity;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;

public interface ChatRoomResourceApi {
    void fetchResource(LifecycleProvider lifecycle, Observer<ChatRoomResourceEntity> observer);
}
