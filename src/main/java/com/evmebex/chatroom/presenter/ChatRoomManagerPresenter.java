/*
 * Loads user lists for an admin-list view through a single ApiObserver created in bindView. Each
 * of the three request methods cancels that observer and reuses it with a different ChatRoomApi
 * call. The list is keyed by room id, while add and remove are keyed by user id. Every reply,
 * whatever its source, lands in the same result handler and shows either as an admin list or as
 * the empty state. The handlers ignore replies that arrive after the view detaches.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomAdminListContract;

import java.util.List;

public class ChatRoomManagerPresenter extends MvpBasePresenter implements ChatRoomAdminListContract.Presenter {
    private ApiObserver request;
    @Override
    public void attachView(MvpView view) {
        bindView((ChatRoomAdminListContract.View) view);
    }

    public void bindView(ChatRoomAdminListContract.View view) {
        super.attachView(view);
        // Recreated on each bind, so a rebind replaces the observer that earlier calls held, and
        // cancelRequestOnDestroy only reaches the newest one.
        request = new ApiObserver<List<ChatRoomUserEntity>>(getMvpView(), new ResultObserver(), new ErrorObserver());
    }

    /**
     * 加载管理员列表
     */
    @Override
    public void loadAdmins(long roomId) {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getAdminList(getLifecycleProvider(), roomId, request);
    }
    /**
     * 添加管理员
     */
    @Override
    public void addAdmin(long uid) {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getRoomUserList(getLifecycleProvider(), uid, request);
    }
    /**
     * 删除管理员
     */
    @Override
    public void removeAdmin(long uid) {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getGameVoiceMembers(getLifecycleProvider(), uid, request);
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
            // An empty reply from any of the three calls shows the empty state rather than an
            // empty admin list.
            if (users != null && users.size() > 0) {
                ((ChatRoomAdminListContract.View) getMvpView()).showAdmins(users);
            } else {
                ((ChatRoomAdminListContract.View) getMvpView()).showEmpty();
            }
        }

    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(final ApiException e) {
            if (!isViewAttached()) return;
            ((ChatRoomAdminListContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
