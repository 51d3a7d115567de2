/*
 * Fetches a room member list for a ChatRoomMemberListContract view and shows the list, an empty
 * state or the error message. Every call shares one observer, roomRequest, created in initRequests
 * with UserListObserver for results and ErrorObserver for failures. loadMembers and removeMember
 * cancel it before issuing a new request, so only one call is tracked at a time, and
 * cancelRequestOnDestroy cancels it when the screen goes away.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomMemberListContract;

import java.util.List;

public class ChatRoomBlacklistPresenter extends MvpBasePresenter implements ChatRoomMemberListContract.Presenter {

    private ApiObserver roomRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((ChatRoomMemberListContract.View) view);
    }

    public void initRequests(ChatRoomMemberListContract.View view) {
        super.attachView(view);
        // Both requests deliver into this one observer, so their results pass through the same
        // list-or-empty handling.
        roomRequest = new ApiObserver<>(
                getMvpView(),
                new UserListObserver(),
                new ErrorObserver());
    }

    @Override
    public void loadMembers(long roomId) {
        // Cancelling first drops any earlier call still running on the shared observer before the
        // observer is passed again.
        if (roomRequest != null) {
            roomRequest.cancel();
        }
        ChatRoomApi.getInstance().getBlackList(getLifecycleProvider(), roomId, roomRequest);
    }

    @Override
    public void removeMember(long uid) {
        if (roomRequest != null) {
            roomRequest.cancel();
        }
        ChatRoomApi.getInstance().getChatRoomMembers(getLifecycleProvider(), uid, roomRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (roomRequest != null) {
            roomRequest.cancel();
        }
    }

    private class UserListObserver implements ApiObserver.NextListener<List<ChatRoomUserEntity>> {

        @Override
        public void observerOnNext(List<ChatRoomUserEntity> users) {
            showUsers(users);
        }

        public void showUsers(List<ChatRoomUserEntity> users) {
            if (!isViewAttached()) return;
            // A null list and a list of size 0 both lead to showEmpty; for example, an empty
            // response shows the empty state, not an empty list.
            if (users != null && users.size() > 0) {
                ((ChatRoomMemberListContract.View) getMvpView()).showMembers(users);
            } else {
                ((ChatRoomMemberListContract.View) getMvpView()).showEmpty();
            }
        }
    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException ex) {
            // The error text comes from ApiException.getErrorMsg and is shown only while the view
            // is attached.
            if (!isViewAttached()) return;
            ((ChatRoomMemberListContract.View) getMvpView()).showError(ex.getErrorMsg());
        }
    }
}
