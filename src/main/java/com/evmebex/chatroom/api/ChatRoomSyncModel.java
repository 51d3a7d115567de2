/*
 * Requests chat-room sync data of a given type from the main Retrofit service through a lazily
 * built singleton. loadSyncData sends chatRoomSyncType unchanged, unwraps the BaseHttpResult into
 * ChatRoomSyncData and passes the caller's lifecycle on to makeSubscribe.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.service.RoomSyncApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ChatRoomSyncModel extends BaseModel {
    public static ChatRoomSyncModel instance;

    private ChatRoomSyncModel() {
    }

    /**
     * The static synchronized method and the inner block lock the same class object, so both null
     * checks run under one lock.
     */
    public static synchronized ChatRoomSyncModel getInstance() {
        if (instance == null) {
            synchronized (ChatRoomSyncModel.class) {
                if (instance == null) {
                    instance = new ChatRoomSyncModel();
                }
            }
        }
        return instance;
    }

    private synchronized RoomSyncApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(RoomSyncApi.class);
    }


    public void loadSyncData(int chatRoomSyncType, LifecycleProvider lifecycle,
                             Observer<ChatRoomSyncData> observer) {
        Observable<BaseHttpResult<ChatRoomSyncData>> observable = getService().syncRoom(chatRoomSyncType);
        Observable<ChatRoomSyncData> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, result, observer);
    }
}
