/*
 * Loads the weekly star record for a room and shows it on a weekly star view. bindView builds one
 * ApiObserver whose lambdas route success to onStarLoaded and failure to onStarError.
 * loadWeeklyStar cancels that observer and reuses it for WeeklyPrizeModel, and
 * cancelRequestOnDestroy cancels it when the screen ends.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.WeeklyPrizeModel;
import com.evmebex.chatroom.contract.WeeklyStarContract;
import com.evmebex.chatroom.entity.WeeklyStar;

public class ChatRoomWeeklyStarPresenter extends MvpBasePresenter implements WeeklyStarContract.Presenter {
    private ApiObserver request;

    @Override
    public void attachView(MvpView view) {
        bindView((WeeklyStarContract.View) view);
    }

    public void bindView(WeeklyStarContract.View view) {
        super.attachView(view);
        request = new ApiObserver<WeeklyStar>(getMvpView(), result -> onStarLoaded(result), error -> onStarError(error));
    }

    private void onStarLoaded(WeeklyStar result) {
        if (!isViewAttached()) return;
        ((WeeklyStarContract.View) getMvpView()).showWeeklyStar(result);
    }

    private void onStarError(ApiException error) {
        // A failure after detachment is dropped entirely, toast included; otherwise the view shows
        // its failure state and the message is toasted.
        if (!isViewAttached()) return;
        ((WeeklyStarContract.View) getMvpView()).showLoadFailed();
        ToastUtil.s(error.getErrorMsg());
    }

    @Override
    public void loadWeeklyStar(long roomId) {
        if (request != null) request.cancel();
        // The room id is converted to a string and sent together with the fixed first argument
        // "1".
        WeeklyPrizeModel.getInstance().loadWeeklyStar(getLifecycleProvider(), "1", ValueOf.toString(roomId), request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) request.cancel();
    }
}
