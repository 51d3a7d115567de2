/*
 * Loads seat-list users for a seat-list view through one shared ApiObserver created in bindView.
 * Both loadSeatList and changeSeatPage cancel that observer and reuse it, passing the page number
 * straight through to two different ChatRoomApi calls. Results from either call land in the same
 * handler. Non-empty results go to showSeatList and null or empty ones to showEmpty, and both
 * handlers skip the view once it has detached.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomSeatListContract;

import java.util.List;

public class ChatRoomUserListPresenter extends MvpBasePresenter implements ChatRoomSeatListContract.Presenter {

    private ApiObserver request;

    @Override
    public void attachView(final MvpView view) {
        bindView((ChatRoomSeatListContract.View) view);
    }

    public void bindView(final ChatRoomSeatListContract.View view) {
        super.attachView(view);
        // Rebuilding the observer on every bind replaces the previous one, so
        // cancelRequestOnDestroy reaches only the observer from the latest bind.
        request = new ApiObserver<List<ChatRoomUserEntity>>(getMvpView(), new ResultObserver(), new ErrorObserver());
    }

    @Override
    public void loadSeatList(int page) {
        if (request != null) request.cancel();
        // The page value goes through unchanged: page 2 sends 2 as the argument of
        // getUserRankByType.
        ChatRoomApi.getInstance().getUserRankByType(getLifecycleProvider(), page, request);
    }

    @Override
    public void changeSeatPage(int page) {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getUserListByType(getLifecycleProvider(), page, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) request.cancel();
    }

    private class ResultObserver implements ApiObserver.NextListener {

        @Override
        public void observerOnNext(final Object users) {
            onUsersReceived((List) users);
        }

        public void onUsersReceived(final List<ChatRoomUserEntity> users) {
            if (!isViewAttached()) return;
            if (users != null && users.size() > 0) {
                ((ChatRoomSeatListContract.View) getMvpView()).showSeatList(users);
            } else {
                ((ChatRoomSeatListContract.View) getMvpView()).showEmpty();
            }
        }

    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(final ApiException e) {
            if (!isViewAttached()) return;
            ((ChatRoomSeatListContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
