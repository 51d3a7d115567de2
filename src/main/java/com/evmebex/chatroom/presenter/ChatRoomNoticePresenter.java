/*
 * Fetches a room notice and shows it on a notice view through one ApiCallback, built in bindView
 * with a result handler and an error handler. loadNotice hands that same callback to ChatRoomApi
 * without cancelling it first, so it needs bindView to have run and repeated calls share the one
 * callback. A null notice counts as nothing to show and only hides the loading indicator.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomNoticeContract;
import com.evmebex.chatroom.entity.Notice;

public class ChatRoomNoticePresenter extends MvpBasePresenter implements ChatRoomNoticeContract.Presenter {
    private ApiCallback request;
    @Override
    public void attachView(MvpView view) {
        bindView((ChatRoomNoticeContract.View) view);
    }

    public void bindView(ChatRoomNoticeContract.View view) {
        super.attachView(view);
        request = new ApiCallback<Notice>(getMvpView(), new ResultObserver(), new ErrorObserver());
    }
    @Override
    public void loadNotice(long room) {
        ChatRoomApi.getInstance().getNotice(getLifecycleProvider(), room, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) request.cancel();
    }

    private class ResultObserver implements ApiCallback.NextListener {
        @Override
        public void observerOnNext(final Object notice) {
            // The raw result is cast to Notice, so a reply of another type fails here with a
            // ClassCastException.
            onNoticeLoaded((Notice) notice);
        }

        public void onNoticeLoaded(final Notice notice) {
            if (!isViewAttached()) return;
            if (notice != null) {
                ((ChatRoomNoticeContract.View) getMvpView()).showNotice(notice);
            } else {
                ((ChatRoomNoticeContract.View) getMvpView()).hideLoading();
            }
        }
    }
    private class ErrorObserver implements ApiCallback.ErrorCallback {
        @Override
        public void observerOnError(final ApiException e) {
            // Errors after detachment are dropped; otherwise the view shows the exception's error
            // message.
            if (!isViewAttached()) return;
            ((ChatRoomNoticeContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
