/*
 * Loads chat room members for a UserListContract.View2 through ChatRoomApi, either as a whole list
 * or one page at a time. bindView creates two observers that every call reuses. Paged results go
 * to UserListHandler, which calls showUsers; full-list results go to showUsers here, which calls
 * showMoreUsers. In both paths a null or empty list only hides the loading indicator. Both
 * observers share one error path and are cancelled in cancelRequestOnDestroy.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.UserListContract;

import java.util.List;

public class ChatRoomUserPresenter extends MvpBasePresenter implements UserListContract.Presenter {

    private ApiObserver<List<ChatRoomUserEntity>> usersRequest;
    private ApiObserver<List<ChatRoomUserEntity>> pagedUsersRequest;

    @Override
    public void attachView(MvpView view) {
        bindView((UserListContract.View2) view);
    }

    public void bindView(UserListContract.View2 v) {
        super.attachView(v);
        pagedUsersRequest = new ApiObserver(getMvpView(), new UserListHandler(), new ErrorHandler());
        // Full-list results go to showMoreUsers, while paged results (line above) go to the view's
        // showUsers.
        usersRequest = new ApiObserver<>(getMvpView(), users -> showUsers(users), new ErrorHandler());
    }

    private void showUsers(List<ChatRoomUserEntity> users) {
        if (!isViewAttached()) return;
        // Example: a list of three users is shown; null or an empty list just calls hideLoading.
        if (users != null && users.size() > 0) {
            ((UserListContract.View2) getMvpView()).showMoreUsers(users);
        } else {
            ((UserListContract.View2) getMvpView()).hideLoading();
        }
    }

    @Override
    public void loadUserPage(long roomId, int index, int page, int pageSize) {
        if (pagedUsersRequest != null) pagedUsersRequest.cancel();
        // Passes index, page and pageSize unchanged to getRoomMembersPage, after cancelling the
        // reused observer.
        ChatRoomApi.getInstance().getRoomMembersPage(roomId, index, page, pageSize, pagedUsersRequest);
    }

    @Override
    public void loadUserList(long roomId) {
        // The observer is cancelled first because the same instance serves every full-list load.
        if (usersRequest != null) usersRequest.cancel();
        ChatRoomApi.getInstance().loadRoomMembers(getLifecycleProvider(), roomId, usersRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (pagedUsersRequest != null) pagedUsersRequest.cancel();
        if (usersRequest != null) usersRequest.cancel();
    }

    private class UserListHandler implements ApiObserver.NextListener<List<ChatRoomUserEntity>> {

        @Override
        public void observerOnNext(List<ChatRoomUserEntity> chatRoomUserEntities) {
            renderUsers(chatRoomUserEntities);
        }

        public void renderUsers(List<ChatRoomUserEntity> users) {
            if (!isViewAttached()) return;
            if (users != null && users.size() > 0) {
                ((UserListContract.View2) getMvpView()).showUsers(users);
            } else {
                ((UserListContract.View2) getMvpView()).hideLoading();
            }
        }
    }

    private class ErrorHandler implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException e) {
            // After the attach check, each failure calls onShowLoading and then showError with the
            // exception's message, in that order.
            if (!isViewAttached()) return;
            ((UserListContract.View2) getMvpView()).onShowLoading();
            ((UserListContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
