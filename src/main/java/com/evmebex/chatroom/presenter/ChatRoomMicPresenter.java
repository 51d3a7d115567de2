/*
 * Loads fan and user lists for a fans view along two paths. loadFans and loadMoreFans cancel and
 * reuse the shared observer built in bindView, which routes results to showFanUsers or showEmpty.
 * loadFansPage instead builds a fresh observer per call, whose lambda captures the page number and
 * routes to onUsersLoaded. The paged path reads the first speaker and the current room id from
 * ChatRoomManager at call time. Every handler checks view attachment before touching the view.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomFansContract;
import com.evmebex.chatroom.manager.ChatRoomManager;

import java.util.List;

public class ChatRoomMicPresenter extends MvpBasePresenter implements ChatRoomFansContract.Presenter {
    private ApiObserver request;

    @Override
    public void attachView(MvpView view) {
        bindView((ChatRoomFansContract.View) view);
    }

    public void bindView(ChatRoomFansContract.View view) {
        super.attachView(view);
        request = new ApiObserver<List<ChatRoomUserEntity>>(getMvpView(), new ResultObserver(), new ErrorObserver());
    }

    @Override
    public void loadFans() {
        if (request != null) request.cancel();
        // The fixed type argument 3 is shared with loadMoreFans; only the API call differs.
        ChatRoomApi.getInstance().getUserRankByType(getLifecycleProvider(), 3, request);
    }
    @Override
    public void loadMoreFans() {
        if (request != null) request.cancel();
        ChatRoomApi.getInstance().getUserListByType(getLifecycleProvider(), 3, request);
    }

    @Override
    public void loadFansPage(final int page) {
        ChatRoomUserEntity anchor = ChatRoomManager.getInstance().getFirstSpeaker();
        // With no first speaker, or one whose id is null or empty, nothing is requested and the
        // view gets no callback.
        if (anchor == null || StringUtils.isEmptyOrNullStr(anchor.getId())) return;
        // This observer is not stored in the field, so neither the other loads nor
        // cancelRequestOnDestroy cancel it, and overlapping page calls can both deliver.
        ChatRoomApi.getInstance().getRadioFans(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(),
                ValueOf.toLong(anchor.getId()), page, new ApiObserver(getMvpView(), users -> onUsersLoaded(page, (List) users), new ErrorObserver()));
    }

    private void onUsersLoaded(int page, List result) {
        if (!isViewAttached()) return;
        // Only an empty first page counts as no fans. Page 1 with zero rows shows the empty state,
        // while page 2 with zero rows still calls showFans with that empty or null list.
        if (page == 1 && (null == result || result.isEmpty())) {
            ((ChatRoomFansContract.View) getMvpView()).showEmpty();
        } else {
            ((ChatRoomFansContract.View) getMvpView()).showFans(result);
        }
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
                ((ChatRoomFansContract.View) getMvpView()).showFanUsers(users);
            } else {
                ((ChatRoomFansContract.View) getMvpView()).showEmpty();
            }
        }

    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(final ApiException e) {
            if (!isViewAttached()) return;
            ((ChatRoomFansContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
