/*
 * Ends a PK round and casts PK votes for the current room, forwarding results to the
 * ChatRoom4PKFragment. The fragment is looked up first on the attached view and then on
 * ChatRoomManager's zeus session, and both success paths do nothing when neither yields one.
 * Errors from either call go to the inherited reportError. They are shown on the
 * ChatRoomControlContract.View2 only if they carry a non-empty message.
 */
package com.evmebex.chatroom.presenter;

import android.view.View;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.entity.VoteValueEntity;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4PKFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.ChatRoomHost;

public class PkPresenter extends ChatRoomPresenter {

    private ChatRoom4PKFragment findPkFragment() {
        if (getMvpView() != null
                && getMvpView() instanceof ChatRoom4PKFragment) {
            return (ChatRoom4PKFragment) getMvpView();
        } else {
            ChatRoomHost zeus = ChatRoomManager.getInstance()
                    .getZeusSession();
            if (zeus != null && zeus.getFragment() instanceof ChatRoom4PKFragment) {
                return (ChatRoom4PKFragment) zeus.getFragment();
            }
            return null;
        }
    }

    /**
     * Uses the two-callback ApiObserver form, with success and error only and no InfoCaller
     * handler.
     */
    public void loadPk() {
        ApiObserver observer = new ApiObserver(getMvpView(),
                o -> onPkLoaded(o),
                e -> onBalanceError(e));
        ChatRoomApi.getInstance().endPk(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), observer);
    }

    private void onPkLoaded(Object o) {
        if (!isViewAttached()) return;
        ChatRoom4PKFragment fragment = findPkFragment();
        // resetPkState runs on any successful endPk response; the response object itself is not
        // read.
        if (fragment != null) fragment.resetPkState();
    }

    private void onBalanceError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }

    /**
     * The clicked view is carried through the callback and handed to onVoteClicked along with the
     * result; ymId is sent together with the current room id.
     */
    public void votePk(View view, long ymId) {
        ApiObserver<VoteValueEntity> observer = new ApiObserver<>(getMvpView(),
                entity -> onVoteResult(view, entity),
                e -> onDefaultError(e));
        ChatRoomApi.getInstance().votePk(getLifecycleProvider(), ymId, ChatRoomManager.getInstance().getRoomId(), observer);
    }

    private void onVoteResult(View view, VoteValueEntity result) {
        if (!isViewAttached()) return;
        ChatRoom4PKFragment fragment = findPkFragment();
        // With no PK fragment found, the vote result is discarded without telling the view.
        if (fragment != null) fragment.onVoteClicked(view, result);
    }

    private void onDefaultError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        // Empty or null messages are reported by reportError but never shown.
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
