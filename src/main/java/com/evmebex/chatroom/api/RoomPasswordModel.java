/*
 * Reads and sets a chat-room password on the chat-room service through a lazily built singleton.
 * Both calls send a JSON body carrying room_id, unwrap the reply with HttpResultFunc into a plain
 * Object and subscribe with the caller's lifecycle.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.service.RoomPasswordApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class RoomPasswordModel extends BaseModel {
    public static RoomPasswordModel instance;

    private RoomPasswordModel() {

    }

    public static synchronized RoomPasswordModel getInstance() {
        if (instance == null) {
            synchronized (RoomPasswordModel.class) {
                if (instance == null) {
                    instance = new RoomPasswordModel();
                }
            }
        }
        return instance;
    }

    /**
     * Public, unlike most getService methods in these models, so callers can reach RoomPasswordApi
     * directly.
     */
    public synchronized RoomPasswordApi getService() {
        return ServiceHolder.getInstance().getChatRoomService(RoomPasswordApi.class);
    }


    /**
     * Posts pwd together with room_id to the setRoomPassword endpoint; since the payload is typed
     * Object, the observer mainly learns success or failure.
     */
    public void verifyRoomPassword(LifecycleProvider lifecycle, String password, long roomId, Observer<Object> observer) {
        Observable<Object> observable = getService().setRoomPassword(jsonRequest().p("pwd", password)
                .p("room_id", roomId).body()).map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }

    public void getRoomPassword(LifecycleProvider lifecycle, long roomId, Observer<Object> observer) {
        Observable<Object> observable = getService().getRoomPassword(jsonRequest().p("room_id", roomId).body()).map(new HttpResultFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }


}
