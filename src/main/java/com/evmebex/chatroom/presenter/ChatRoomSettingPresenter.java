/*
 * Submits a room password for a settings view. bindView builds two ApiObserver instances, each
 * wired by lambdas to its own success and error methods. setRoomPassword cancels the second one
 * and reuses it for RoomPasswordModel.verifyRoomPassword; the first is reached only by
 * cancelRequestOnDestroy. When the password call succeeds the view is told to show progress. When
 * it fails the view hides progress and the error message is also shown as a toast.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.RoomPasswordModel;
import com.evmebex.chatroom.contract.ChatRoomSettingsContract;

public class ChatRoomSettingPresenter extends MvpBasePresenter implements ChatRoomSettingsContract.Presenter {
    private ApiObserver secondRequest;
    private ApiObserver firstRequest;

    @Override
    public void attachView(MvpView view) {
        bindView((ChatRoomSettingsContract.View) view);
    }

    public void bindView(ChatRoomSettingsContract.View view) {
        super.attachView(view);
        // The lambdas capture this presenter, so each observer calls back into the private methods
        // below.
        firstRequest = new ApiObserver(getMvpView(), result -> onFirstSuccess(result), error -> onFirstError(error));
        secondRequest = new ApiObserver(getMvpView(), result -> onSecondSuccess(result), error -> onSecondError(error));
    }

    private void onFirstSuccess(Object o) {
        if (!isViewAttached()) return;
        ((ChatRoomSettingsContract.View) getMvpView()).onShowLoading();
    }

    private void onFirstError(ApiException e) {
        ((ChatRoomSettingsContract.View) getMvpView()).showSaveFailure();
        ToastUtil.s(e.getErrorMsg());
    }

    private void onSecondSuccess(Object o) {
        if (!isViewAttached()) return;
        ((ChatRoomSettingsContract.View) getMvpView()).showProgress();
    }

    private void onSecondError(ApiException e) {
        ((ChatRoomSettingsContract.View) getMvpView()).hideProgress();
        ToastUtil.s(e.getErrorMsg());
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Each observer is cancelled on its own, with a null guard in case bindView never ran.
        if (firstRequest != null) firstRequest.cancel();
        if (secondRequest != null) secondRequest.cancel();
    }

    @Override
    public void setRoomPassword(String password, long roomId) {
        if (secondRequest != null) secondRequest.cancel();
        RoomPasswordModel.getInstance().verifyRoomPassword(getLifecycleProvider(), password, roomId, secondRequest);
    }
}
