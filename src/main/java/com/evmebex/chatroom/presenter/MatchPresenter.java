/*
 * Drives four room-control calls for a match room and reports their outcomes. Each public load
 * method builds a one-off ApiObserver with success, InfoCaller and error callbacks, then sends
 * ChatRoomManager's current room id to one ChatRoomApi endpoint: closeAllMics, goInvisible,
 * endMatch or startMatch. Only the closeAllMics path acts on the match fragment, calling
 * onRoomClosed on success or on an InfoCaller with code 0. The InfoCaller and error paths pass to
 * the inherited reportCaller or reportError and show any non-empty message through the
 * ChatRoomControlContract.View2. Every callback returns at once when no view is attached.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MatchFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.ChatRoomHost;

public class MatchPresenter extends ChatRoomPresenter {

    /**
     * Runs the callback only when a fragment is found and isAlived returns true; otherwise the
     * action is silently skipped.
     */
    public void withFragment(Callback<ChatRoom4MatchFragment> fragmentCallback) {
        ChatRoom4MatchFragment fragment = findFragment();
        if (findFragment() != null && fragment.isAlived()) {
            fragmentCallback.call(fragment);
        }
    }

    /**
     * Prefers the attached view. When that is not a ChatRoom4MatchFragment, it falls back to the
     * fragment held by ChatRoomManager's zeus session, and it returns null when neither is one.
     */
    private ChatRoom4MatchFragment findFragment() {
        if (getMvpView() != null
                && getMvpView() instanceof ChatRoom4MatchFragment) {
            return (ChatRoom4MatchFragment) getMvpView();
        } else {
            ChatRoomHost zeus = ChatRoomManager.getInstance()
                    .getZeusSession();
            if (zeus != null && zeus.getFragment() instanceof ChatRoom4MatchFragment) {
                return (ChatRoom4MatchFragment) zeus.getFragment();
            }
            return null;
        }
    }

    /**
     * Sends closeAllMics for the current room; the three lambdas choose the success, InfoCaller
     * and error handling.
     */
    public void loadMatchData() {
        ApiObserver<Object> observer = new ApiObserver<>(getMvpView(),
                o -> onEmptyResult(o),
                caller -> onPublishInfo(caller),
                e -> onSendGiftNotAllError(e));
        ChatRoomApi.getInstance().closeAllMics(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), observer);
    }

    private void onEmptyResult(Object o) {
        if (!isViewAttached()) return;
        // Goes through withFragment, so nothing happens if the fragment is missing or no longer
        // alive.
        withFragment(f -> refreshMatchData(f));
    }

    private static void refreshMatchData(ChatRoom4MatchFragment f) {
        f.onRoomClosed();
    }

    private void onPublishInfo(InfoCaller caller) {
        if (!isViewAttached()) return;
        // reportCaller runs before the null checks below, so it receives the caller even when that
        // is null.
        reportCaller(caller);
        // The two checks are independent: an InfoCaller with code 0 and a message both refreshes
        // the fragment and shows the message.
        if (caller != null && caller.getErrorCode() == 0) {
            withFragment(f -> refreshMatch(f));
        }
        if (caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(caller.getErrorMsg());
        }
    }

    private static void refreshMatch(ChatRoom4MatchFragment f) {
        f.onRoomClosed();
    }

    private void onSendGiftNotAllError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        // An exception with a null or empty message is reported but not shown.
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }

    /**
     * Sends goInvisible for the current room; its InfoCaller and error paths report first and then
     * show any non-empty message.
     */
    public void loadMatchResult() {
        ApiObserver<Object> observer = new ApiObserver<>(getMvpView(),
                o -> onMatchResultLoaded(o),
                c -> onSimpleInfo(c),
                e -> noOpError(e));
        ChatRoomApi.getInstance().goInvisible(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), observer);
    }

    private void onSimpleInfo(InfoCaller caller) {
        if (!isViewAttached()) return;
        reportCaller(caller);
        if (caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(caller.getErrorMsg());
        }
    }

    private void noOpError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }

    /**
     * Sends endMatch for the current room; onStateInfo and onBalanceError follow the same
     * report-then-show rule.
     */
    public void loadMatchStatus() {
        ApiObserver<Object> observer = new ApiObserver<>(getMvpView(),
                o -> onMatchStatusLoaded(o),
                c -> onStateInfo(c),
                e -> onBalanceError(e));
        ChatRoomApi.getInstance().endMatch(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), observer);
    }

    private void onMatchResultLoaded(Object o) {
        if (!isViewAttached()) return;
    }

    private void onBalanceError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }

    private void onStateInfo(InfoCaller caller) {
        if (!isViewAttached()) return;
        reportCaller(caller);
        if (caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(caller.getErrorMsg());
        }
    }

    /**
     * Sends startMatch for the current room, with onStateAltInfo and onDefaultError handling
     * non-success outcomes.
     */
    public void loadMatchState() {
        ApiObserver<Object> observer = new ApiObserver<>(getMvpView(),
                o -> onMatchStateLoaded(o),
                c -> onStateAltInfo(c),
                e -> onDefaultError(e));
        ChatRoomApi.getInstance().startMatch(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), observer);

    }

    private void onMatchStatusLoaded(Object o) {
        if (!isViewAttached()) return;
    }

    private void onDefaultError(ApiException e) {
        if (!isViewAttached()) return;
        reportError(e);
        if (e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }

    private void onMatchStateLoaded(Object o) {
        if (!isViewAttached()) return;
    }

    private void onStateAltInfo(InfoCaller caller) {
        if (!isViewAttached()) return;
        reportCaller(caller);
        if (caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            ((ChatRoomControlContract.View2) getMvpView()).showError(caller.getErrorMsg());
        }
    }
}
