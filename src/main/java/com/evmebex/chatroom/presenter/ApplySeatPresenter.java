/*
 * Presenter for a seat-application list view. It issues chat room calls through ChatRoomApi and
 * routes their results to an ApplySeatListContract.View2. bindView creates two long-lived
 * observers: one is reused for every seat list load and the other for every removeApply call. Each
 * is cancelled before reuse and again in cancelRequestOnDestroy. searchApplyList and loadApplyPage
 * instead build a fresh observer per call, and its InfoCaller callback decides what the view sees.
 * Every callback checks isViewAttached first, so a response that arrives after the view is
 * detached is dropped.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ApplySeatListContract;
import com.evmebex.chatroom.entity.ApplySeatList;

public class ApplySeatPresenter extends MvpBasePresenter implements ApplySeatListContract.Presenter {

    /**
     * Shared by every loadApplyList call and null until bindView runs.
     */
    private ApiObserver<ApplySeatList> seatRequest;
    private ApiObserver<Object> infoRequest;

    @Override
    public void attachView(MvpView view) {
        // Casts to View2, so attaching any other MvpView type throws ClassCastException.
        bindView((ApplySeatListContract.View2) view);
    }

    public void bindView(ApplySeatListContract.View2 v) {
        super.attachView(v);
        // The observers are built after super.attachView, so the getMvpView passed to them is the
        // view just attached.
        seatRequest = new ApiObserver(getMvpView(), new ApplySeatHandler(), new ErrorHandler());
        infoRequest = new ApiObserver(getMvpView(), new RefreshHandler(), new ErrorHandler());
    }

    @Override
    public void loadApplyList(long roomId, int type) {
        // The same observer instance serves every load, so cancel is called on it before it is
        // handed to the next request.
        if (seatRequest != null) seatRequest.cancel();
        ChatRoomApi.getInstance().getApplySeatList(getLifecycleProvider(), roomId, seatRequest);
    }

    @Override
    public void removeApply(String applyId) {
        if (infoRequest != null) infoRequest.cancel();
        // Sends applyId through setGiftReceiver; on success RefreshHandler asks the view to show
        // an empty list.
        ChatRoomApi.getInstance().setGiftReceiver(getLifecycleProvider(), applyId, infoRequest);
    }


    @Override
    public void searchApplyList(long roomId, String key) {
        // A new observer is built per call, so one search never cancels another; the view is only
        // updated from the InfoCaller callback.
        ApiObserver<HttpResult> publishRequest = new ApiObserver<>(getMvpView(),
                result -> {
                }, caller -> onInfoLoaded(caller), new ErrorHandler());
        ChatRoomApi.getInstance().kickRoomUser(getLifecycleProvider(), roomId, key, publishRequest);
    }

    private void onInfoLoaded(InfoCaller caller) {
        if (!isViewAttached()) return;
        // Only an error code of 0 is passed on; any other code leaves the view unchanged here.
        if (caller.getErrorCode() == 0) {
            ((ApplySeatListContract.View2) getMvpView()).showRejectResult(caller);
        }
    }

    @Override
    public void loadApplyPage(long roomId, int seat) {
        ApiObserver<HttpResult> publishRequest = new ApiObserver<>(getMvpView(),
                result -> {
                }, caller -> onSeatLoaded(caller), new ErrorHandler());
        // Passes roomId and seat to setSeatMode; an InfoCaller with code 0 reaches showResult
        // through onSeatLoaded.
        ChatRoomApi.getInstance().setSeatMode(getLifecycleProvider(), roomId, seat, publishRequest);
    }

    private void onSeatLoaded(InfoCaller caller) {
        if (!isViewAttached()) return;
        if (caller.getErrorCode() == 0) {
            ((ApplySeatListContract.View2) getMvpView()).showResult(caller);
        }
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Either field is null if bindView never ran, hence the checks.
        if (seatRequest != null) seatRequest.cancel();
        if (infoRequest != null) infoRequest.cancel();
    }

    private class ApplySeatHandler implements ApiObserver.NextListener<ApplySeatList> {

        @Override
        public void observerOnNext(ApplySeatList applySeatList) {
            showSeatList(applySeatList);
        }

        public void showSeatList(ApplySeatList result) {
            if (!isViewAttached()) return;
            ((ApplySeatListContract.View2) getMvpView()).showApplySeatList(result);
        }
    }

    private class RefreshHandler implements ApiObserver.NextListener<Object> {

        @Override
        public void observerOnNext(Object object) {
            if (!isViewAttached()) return;
            ((ApplySeatListContract.View2) getMvpView()).showEmptyList();
        }
    }

    /**
     * One instance per observer, but all of them behave alike: they show the exception's message
     * on the attached view.
     */
    private class ErrorHandler implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached()) return;
            ((ApplySeatListContract.View2) getMvpView()).showError(e.getErrorMsg());
        }
    }

}
