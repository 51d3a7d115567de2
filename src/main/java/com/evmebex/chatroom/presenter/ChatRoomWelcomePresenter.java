/*
 * Saves a room welcome message for a ChatRoomEditContract view. It packs the room id and the text
 * into a JSON string and sends that string with ChatRoomApi.submitRoomSettings. One observer,
 * built at attach time, calls onShowLoading on success and shows a toast with the error message on
 * failure. saveName cancels the observer before reuse, and cancelRequestOnDestroy cancels it.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomEditContract;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomWelcomePresenter extends MvpBasePresenter implements ChatRoomEditContract.Presenter {

    private ApiObserver welcomeRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((ChatRoomEditContract.View) view);
    }

    public void initRequests(ChatRoomEditContract.View view) {
        super.attachView(view);
        welcomeRequest = new ApiObserver<>(
                getMvpView(),
                o -> onWelcomeSaved(o),
                e -> onWelcomeError(e));
    }

    private void onWelcomeSaved(Object o) {
        if (!isViewAttached()) return;
        ((ChatRoomEditContract.View) getMvpView()).onShowLoading();
    }

    private void onWelcomeError(ApiException e) {
        if (!isViewAttached()) return;
        // A null error is skipped, so its message is never read.
        if (e != null) {
            ToastUtil.s(e.getErrorMsg());
        }
    }

    @Override
    public void saveName(long roomId, String name) {
        // Cancels a save still pending on the shared observer before a new one is sent.
        if (welcomeRequest != null) {
            welcomeRequest.cancel();
        }
        // The body keys are room_id and welcome; for example, room 12 and "Hi" give a map with
        // those two entries, which GSON turns into one JSON object string.
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("welcome", name);
        String paramJsonStr = GSON.create().json(map);

        ChatRoomApi.getInstance().submitRoomSettings(getLifecycleProvider(), paramJsonStr, welcomeRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (welcomeRequest != null) {
            welcomeRequest.cancel();
        }
    }
}
