/*
 * Reloads the current room's details and applies them to the order fragment. loadOrder sends
 * ChatRoomManager's room id to getRoomDetail. On success, onOrderLoaded finds the
 * ChatRoom4OrderFragment, first on the attached view and then among the zeus session's fragments.
 * It cancels the fragment's timer and, for procedure 2, starts pollPendingGifts with the entity's
 * timing. InfoCaller results and errors are reported through the inherited helpers and shown only
 * when they carry a message.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4OrderFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.ChatRoomHost;

public class OrderPresenter extends ChatRoomPresenter {

    /**
     * Returns the attached view if it is an order fragment, otherwise the zeus session's fragment
     * if that is one, else null.
     */
    private ChatRoom4OrderFragment findOrderFragment() {
        if (getMvpView() != null
                && getMvpView() instanceof ChatRoom4OrderFragment) {
            return (ChatRoom4OrderFragment) getMvpView();
        } else {
            ChatRoomHost zeus = ChatRoomManager.getInstance()
                    .getZeusSession();
            if (zeus != null && zeus.getFragment() instanceof ChatRoom4OrderFragment) {
                return (ChatRoom4OrderFragment) zeus.getFragment();
            }
            return null;
        }
    }

    public void loadOrder() {
        ApiObserver observer = new ApiObserver<ChatRoomEntity>(getMvpView(),
                o -> onOrderLoaded(o),
                c -> onStateAltInfo(c),
                e -> onDefaultError(e));
        ChatRoomApi.getInstance().getRoomDetail(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), observer);
    }

    private void onOrderLoaded(ChatRoomEntity entity) {
        if (!isViewAttached()) return;
        ChatRoom4OrderFragment fragment = findOrderFragment();
        // A null entity or a missing fragment leaves any running timer untouched.
        if (entity != null && fragment != null) {
            // The timer is cancelled for every procedure value before deciding whether to poll.
            // Example: procedure 2 with timing 30 cancels and then calls pollPendingGifts(30);
            // procedure 1 only cancels.
            fragment.cancelTimer();
            if (entity.getProcedure() == 2) {
                fragment.pollPendingGifts(entity.getTiming());
            }
        }
    }

    private void onStateAltInfo(InfoCaller caller) {
        if (!isViewAttached()) return;
        // reportCaller sees the caller before the null check below, so a null caller still reaches
        // it.
        reportCaller(caller);
        if (caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(caller.getErrorMsg());
        }
    }

    private void onDefaultError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
