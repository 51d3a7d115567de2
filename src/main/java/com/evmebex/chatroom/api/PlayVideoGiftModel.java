/*
 * Sends gifts and loads gift-related feeds over the main Retrofit service through a lazily built
 * singleton. Each method builds one request, unwraps the BaseHttpResult with HttpResultFunc and
 * hands the stream to the makeSubscribe overload that takes no lifecycle. The current user's id is
 * read from UserStore at call time, so each request carries whoever is signed in at that moment.
 */
package com.evmebex.chatroom.api;

import com.google.gson.Gson;
import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.entity.PlayVideoGiftBean;
import com.evmebex.chatroom.service.GiftApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class PlayVideoGiftModel extends BaseModel {
    public static PlayVideoGiftModel instance;

    private PlayVideoGiftModel() {

    }

    public static synchronized PlayVideoGiftModel getInstance() {
        if (instance == null) {
            synchronized (PlayVideoGiftModel.class) {
                if (instance == null) {
                    instance = new PlayVideoGiftModel();
                }
            }
        }
        return instance;
    }

    private synchronized GiftApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(GiftApi.class);
    }

    public void uploadVideoGift(List<String> allUserName,
                                long roomID,
                                int giftNum,
                                long oGiftId,
                                String extra,
                                int type,
                                Observer<Object> observer) {
        // The recipient names travel as one JSON string, for example ["u1","u2"] for two users,
        // not as separate request fields.
        Gson gson = new Gson();
        String users = gson.toJson(allUserName);
        // Here the user id is converted to an int with ValueOf.toInt, while loadVideoGifts passes
        // the same id as a string; the reply reaches the observer as a plain Object.
        Observable<Object> observable = getService().sendGift(ValueOf.toInt(UserStore.getHxUserId()), users, oGiftId,
                giftNum,
                roomID,
                extra,
                type)
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * Same sync request as ChatRoomSyncModel.loadSyncData, but not bound to any lifecycle.
     */
    public void loadChatRoomSync(int type, Observer<ChatRoomSyncData> observer) {
        Observable<BaseHttpResult<ChatRoomSyncData>> observable = getService().syncRoom(type);
        Observable<ChatRoomSyncData> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(result, observer);
    }

    public void loadVideoGifts(String region_id, long start_offset, long last_offset, int offset, int total, String type,
                               Observer<List<PlayVideoGiftBean>> observer) {
        Observable<BaseHttpResult<List<PlayVideoGiftBean>>> observable = getService().sendVideoGift(UserStore.getHxUserId(), region_id, start_offset, last_offset, offset, total, type);
        Observable<List<PlayVideoGiftBean>> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(result, observer);
    }

    /**
     * Differs from loadVideoGifts by calling sendClubGift and having no start_offset; last_offset,
     * offset, total and type are forwarded unchanged.
     */
    public void loadVideoGiftsPaged(String region_id, long last_offset, int offset, int total, String type,
                               Observer<List<PlayVideoGiftBean>> observer) {
        Observable<BaseHttpResult<List<PlayVideoGiftBean>>> observable = getService().sendClubGift(UserStore.getHxUserId(), region_id, last_offset, offset, total, type);
        Observable<List<PlayVideoGiftBean>> result = observable.map(new HttpResultFunc<>());
        makeSubscribe(result, observer);
    }
}
