/*
 * Handles seat requests and the fans privilege list for the radio room. loadPublish sends
 * requestSeat. Success goes to showPublishDetail, an InfoCaller to showFailureResult and an
 * exception to showFailure, and the latter two are reported through the inherited helpers first.
 * loadFans fetches the first speaker's fans privileges and hands them to the
 * ChatRoom4RadioFragment. That fragment is found on the attached view or else on ChatRoomManager's
 * zeus session, and it is used only while isAlived is true.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.entity.FansPrivilege4RadioList;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4RadioFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.ChatRoomHost;

public class RadioPresenter extends ChatRoomPresenter {

    public void loadPublish(long roomId, int type) {
        ApiObserver<Publish> publishRequest = new ApiObserver<>(getMvpView(),
                publish -> onStateAltSuccess(publish),
                caller -> onStateAltInfo(caller),
                e -> onBalanceError(e));
        // roomId and type come from the caller here, whereas loadFans reads the room id from
        // ChatRoomManager.
        ChatRoomApi.getInstance().requestSeat(getLifecycleProvider(), roomId, type, publishRequest);
    }

    private void onStateAltSuccess(Publish m) {
        if (!isViewAttached()) return;
        ((ChatRoomControlContract.View2) getMvpView()).showPublishDetail(m);
    }

    private void onStateAltInfo(InfoCaller caller) {
        if (!isViewAttached()) return;
        // showFailureResult is called for every InfoCaller that arrives, whatever its message or
        // error code.
        reportCaller(caller);
        ((ChatRoomControlContract.View2) getMvpView()).showFailureResult(caller);
    }

    private void onBalanceError(ApiException e) {
        if (!isViewAttached()) return;
        // After reporting, the whole exception is passed to showFailure rather than just its
        // message.
        reportError(e);
        ((ChatRoomControlContract.View2) getMvpView()).showFailure(e);
    }

    public void withRadioFragment(Callback<ChatRoom4RadioFragment> fragmentCallback) {
        ChatRoom4RadioFragment fragment = findRadioFragment();
        // A dead or missing fragment drops the fans list without notifying the view.
        if (fragment != null && fragment.isAlived()) {
            fragmentCallback.call(fragment);
        }
    }

    private void onFansLoaded(FansPrivilege4RadioList entity) {
        if (!isViewAttached()) return;
        withRadioFragment(f -> showFans(entity, f));
    }

    private static void showFans(FansPrivilege4RadioList entity, ChatRoom4RadioFragment f) {
        f.setFansPrivilegeList(entity);
    }

    /**
     * Shows only the message and, unlike onBalanceError, does not call reportError.
     */
    private void onDefaultError(ApiException e) {
        if (!isViewAttached()) return;
        ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
    }

    /**
     * Same lookup order as the other room presenters: the attached view first, then the zeus
     * session's fragment, else null.
     */
    private ChatRoom4RadioFragment findRadioFragment() {
        if (getMvpView() != null
                && getMvpView() instanceof ChatRoom4RadioFragment) {
            return (ChatRoom4RadioFragment) getMvpView();
        } else {
            ChatRoomHost zeus = ChatRoomManager.getInstance()
                    .getZeusSession();
            if (zeus != null && zeus.getFragment() instanceof ChatRoom4RadioFragment) {
                return (ChatRoom4RadioFragment) zeus.getFragment();
            }
            return null;
        }
    }

    public void loadFans() {
        ChatRoomUserEntity user = ChatRoomManager.getInstance()
                .getFirstSpeaker();
        // Needs both a first speaker and a non-zero room id; for example, room id 0 returns before
        // any request is made.
        if (user == null || ChatRoomManager.getInstance().getRoomId() == 0) {
            return;
        }
        ApiCallback<FansPrivilege4RadioList> request = new ApiCallback<>(getMvpView(),
                entity -> onFansLoaded(entity),
                e -> onDefaultError(e));
        // The speaker id is converted with ValueOf.toLong before it is sent alongside the
        // manager's room id.
        ChatRoomApi.getInstance().getFansPrivilegeList(getLifecycleProvider(),
                ChatRoomManager.getInstance().getRoomId(),
                ValueOf.toLong(user.getId()),
                request);
    }
}
