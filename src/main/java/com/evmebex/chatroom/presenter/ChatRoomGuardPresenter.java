/*
 * Fetches chat room member lists for an online-list view and returns them through one shared
 * ApiObserver. That observer is built in bindView with a result handler and an error handler. So
 * attachView or bindView must run before either load method; until then the field is null and the
 * API receives null. Both loads cancel the shared observer, then pass it to a different
 * ChatRoomApi call, and both feed the same handlers. The handlers drop replies that arrive after
 * the view has detached.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomOnlineListContract;

import java.util.List;

public class ChatRoomGuardPresenter extends MvpBasePresenter implements ChatRoomOnlineListContract.Presenter {
    private ApiObserver request;

    @Override
    public void attachView(MvpView view) {
        // The cast means a view that does not implement the online-list contract fails here with a
        // ClassCastException.
        bindView((ChatRoomOnlineListContract.View) view);
    }

    public void bindView(ChatRoomOnlineListContract.View view) {
        super.attachView(view);
        request = new ApiObserver<List<ChatRoomUserEntity>>(getMvpView(), new ResultObserver(), new ErrorObserver());
    }

    @Override
    public void loadOnlineList(long roomId) {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getGameRoomMembers(getLifecycleProvider(), roomId, request);
    }

    @Override
    public void loadOnlinePage(long roomId) {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getAudience(getLifecycleProvider(), roomId, request);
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
            // A null or zero-size list goes to showEmpty; a list of, say, three users goes to
            // showOnlineList.
            if (users != null && users.size() > 0) {
                ((ChatRoomOnlineListContract.View) getMvpView()).showOnlineList(users);
            } else {
                ((ChatRoomOnlineListContract.View) getMvpView()).showEmpty();
            }
        }

    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(final ApiException e) {
            if (!isViewAttached()) return;
            ((ChatRoomOnlineListContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
