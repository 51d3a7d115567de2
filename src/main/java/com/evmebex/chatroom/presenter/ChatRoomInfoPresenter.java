/*
 * Submits a report made of a user id, a type string and text through ChatRoomApi.publishNotice,
 * then tells a ChatRoomReportContract view whether it succeeded. One observer, infoRequest, is
 * created at attach time with InfoObserver for success and ErrorObserver for failure. submitReport
 * cancels it before reuse, and cancelRequestOnDestroy cancels it on teardown.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomReportContract;

public class ChatRoomInfoPresenter extends MvpBasePresenter implements ChatRoomReportContract.Presenter {

    private ApiObserver infoRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((ChatRoomReportContract.View) view);
    }

    public void initRequests(ChatRoomReportContract.View view) {
        // This must run before the observer is built, since the observer takes getMvpView().
        super.attachView(view);
        infoRequest = new ApiObserver<>(
                getMvpView(),
                new InfoObserver(),
                new ErrorObserver());
    }

    @Override
    public void submitReport(long uid, String mold, String content) {
        // Cancels a report still pending on the shared observer before the observer is sent again.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        ChatRoomApi.getInstance().publishNotice(getLifecycleProvider(), uid, mold, content, infoRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (infoRequest != null) {
            infoRequest.cancel();
        }
    }

    private class InfoObserver implements ApiObserver.NextListener<Object> {
        @Override
        public void observerOnNext(Object o) {
            // The response body is ignored, and any success is reported as onReportSuccess.
            if (!isViewAttached()) return;
            ((ChatRoomReportContract.View) getMvpView()).onReportSuccess();
        }
    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {

        @Override
        public void observerOnError(ApiException ex) {
            if (!isViewAttached()) return;
            ((ChatRoomReportContract.View) getMvpView()).showError(ex.getErrorMsg());
        }
    }
}
