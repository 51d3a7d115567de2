/*
 * Loads the chat-room resource entity behind the ChatRoomResourceApi interface, so callers can
 * depend on the interface while this lazily built singleton does the work. fetchResource posts a
 * request body with no fields of its own, turns BaseHttpResult into ChatRoomResourceEntity with
 * HttpResultFunc and subscribes with the caller's lifecycle.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.bean.ChatRoomResourceEntity;
import com.evmebex.chatroom.ChatRoomResourceApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChatRoomResourceModel extends BaseModel implements ChatRoomResourceApi {
    public static ChatRoomResourceModel instance;

    private ChatRoomResourceModel() {
    }

    public static synchronized ChatRoomResourceModel getInstance() {
        if (instance == null) {
            synchronized (ChatRoomResourceModel.class) {
                if (instance == null) {
                    instance = new ChatRoomResourceModel();
                }
            }
        }
        return instance;
    }

    /**
     * The service comes from the ChatRoomApi holder in this package, not from ServiceHolder like
     * the other models here, and its type is the ChatRoomApi of the service package.
     */
    public synchronized com.evmebex.chatroom.service.ChatRoomApi getService() {
        return ChatRoomApi.getInstance().getChatRoomService();
    }

    @Override
    public void fetchResource(LifecycleProvider lifecycle, Observer<ChatRoomResourceEntity> observer) {
        Observable<BaseHttpResult<ChatRoomResourceEntity>> observable = getService().getResource(jsonRequest().body());
        Observable<ChatRoomResourceEntity> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }
}
