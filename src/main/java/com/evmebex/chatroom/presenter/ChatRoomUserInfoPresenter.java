/*
 * Loads one chat-room user's details and runs a room action for a ChatRoomUserInfoContract view.
 * Three observers are built at attach time, each with its own success handler and an ErrorObserver
 * that shows the error message. loadUserInfo sends subscribeRoom through kickRequest, whose
 * success calls onShowLoading. updateUserInfo sends getRoomUser through setAdminRequest, whose
 * success shows the returned ChatRoomUserEntity. cancelRequestOnDestroy cancels all three
 * observers.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomUserInfoContract;

public class ChatRoomUserInfoPresenter extends MvpBasePresenter implements ChatRoomUserInfoContract.Presenter {

    private ApiObserver kickRequest;
    private ApiObserver muteRequest;
    private ApiObserver setAdminRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((ChatRoomUserInfoContract.View) view);
    }

    public void initRequests(ChatRoomUserInfoContract.View view) {
        // Attaching comes first so that getMvpView() returns this view when the observers capture
        // it.
        super.attachView(view);
        kickRequest = new ApiObserver<>(
                getMvpView(),
                new AdminObserver(),
                new ErrorObserver());
        muteRequest = new ApiObserver<>(
                getMvpView(),
                new RefreshObserver(),
                new ErrorObserver());
        setAdminRequest = new ApiObserver<>(
                getMvpView(),
                new UserObserver(),
                new ErrorObserver());
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Each observer is null-checked, which covers a destroy that comes before attach.
        if (kickRequest != null) {
            kickRequest.cancel();
        }
        if (muteRequest != null) {
            muteRequest.cancel();
        }
        if (setAdminRequest != null) {
            setAdminRequest.cancel();
        }
    }

    @Override
    public void loadUserInfo(long uid) {
        // The result goes to AdminObserver and a failure to ErrorObserver.
        ChatRoomApi.getInstance().subscribeRoom(
                getLifecycleProvider(),
                uid,
                kickRequest);
    }

    @Override
    public void updateUserInfo(String userId, String roomId) {
        // The returned user goes to UserObserver and then to the view.
        ChatRoomApi.getInstance().getRoomUser(
                getLifecycleProvider(),
                userId,
                roomId,
                setAdminRequest);
    }

    private class UserObserver implements ApiObserver.NextListener<ChatRoomUserEntity> {

        @Override
        public void observerOnNext(ChatRoomUserEntity userEntity) {
            showUserInfo(userEntity);
        }

        public void showUserInfo(ChatRoomUserEntity userInfo) {
            // The entity is passed to the view exactly as received.
            if (!isViewAttached()) return;
            ((ChatRoomUserInfoContract.View) getMvpView()).showUserInfo(userInfo);
        }
    }


    private class RefreshObserver implements ApiObserver.NextListener<Object> {

        @Override
        public void observerOnNext(Object o) {
            // This success hides loading, while AdminObserver's success shows it.
            if (!isViewAttached()) return;
            ((ChatRoomUserInfoContract.View) getMvpView()).hideLoading();
        }
    }

    private class AdminObserver implements ApiObserver.NextListener<Object> {

        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached()) return;
            ((ChatRoomUserInfoContract.View) getMvpView()).onShowLoading();
        }
    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException ex) {
            // The error text comes from ApiException.getErrorMsg and is shown only while the view
            // is attached.
            if (!isViewAttached()) return;
            ((ChatRoomUserInfoContract.View) getMvpView()).showError(ex.getErrorMsg());
        }
    }
}
