/*
 * Fetches a room's seat-application queue and reports the outcome to an
 * ApplySeatQueueContract.View. Attaching a view builds one reusable ApiObserver for the queue
 * fetch, and handleApply cancels it before handing it to ChatRoomApi again. applySeatQueue instead
 * sends a leaveSeat call with a new observer built for that call. Every callback checks
 * isViewAttached first, so replies that arrive after the view is gone change nothing.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ApplySeatQueueContract;
import com.evmebex.chatroom.entity.ApplySeatQueue;

public class ApplySeatQueuePresenter extends MvpBasePresenter
        implements ApplySeatQueueContract.Presenter {
    /**
     * Shared by every handleApply call and by cancelRequestOnDestroy; it stays null until bindView
     * runs.
     */
    private ApiObserver queueRequest;

    @Override
    public void attachView(MvpView view) {
        bindView((ApplySeatQueueContract.View) view);
    }

    public void bindView(ApplySeatQueueContract.View v) {
        super.attachView(v);
        // Built after super.attachView so that getMvpView already returns the newly attached view.
        queueRequest = new ApiObserver<>(getMvpView(), new ApplySeatQueueObserver(), new ApplySeatErrorObserver());
    }

    @Override
    public void handleApply(long roomId, int type) {
        // Any earlier fetch still pending on this observer is cancelled before the same observer
        // is used for the new request.
        if (queueRequest != null) {
            queueRequest.cancel();
        }
        ChatRoomApi.getInstance().getApplySeatQueue(getLifecycleProvider(), roomId, type, queueRequest);
    }

    @Override
    public void applySeatQueue(long roomId) {
        // Each call gets its own observer, so cancelRequestOnDestroy never reaches this request.
        ChatRoomApi.getInstance().leaveSeat(getLifecycleProvider(), roomId,
                new ApiObserver<>(getMvpView(), result -> onQueueResult((HttpResult) result),
                        caller -> showQueueResult(caller), new ApplySeatErrorObserver()));
    }

    /**
     * Does nothing with the payload; the view changes only through showQueueResult or
     * ApplySeatErrorObserver.
     */
    private static void onQueueResult(HttpResult result) {
    }

    private void showQueueResult(InfoCaller caller) {
        if (!isViewAttached()) return;
        // Only an InfoCaller with error code 0 reaches the view; any other code is dropped with no
        // message.
        if (caller.getErrorCode() == 0) {
            ((ApplySeatQueueContract.View) getMvpView()).showResult(caller);
        }
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (queueRequest != null) {
            queueRequest.cancel();
        }
    }

    private class ApplySeatQueueObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            showQueue((ApplySeatQueue) o);
        }

        public void showQueue(ApplySeatQueue queue) {
            if (!isViewAttached()) return;
            // A null queue makes the view refresh rather than show an empty queue.
            if (queue != null) {
                ((ApplySeatQueueContract.View) getMvpView()).showApplySeatQueue(queue);
            } else {
                ((ApplySeatQueueContract.View) getMvpView()).refreshQueue();
            }
        }
    }

    private class ApplySeatErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached()) return;
            ((ApplySeatQueueContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }
}
