/*
 * Drives the two stealth toggles on the privacy screen. bindView builds one observer per toggle,
 * so attachView must run before either toggle method. Each toggle cancels its own observer and
 * then hands that same instance, with the lifecycle provider, to SettingsModel. A success goes to
 * the matching show method. A failure shows a toast with the error message and hides progress.
 * Every callback first checks that the view is still attached.
 */
package com.evmebex.android.main.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.contract.PrivateSettingContract;
import com.evmebex.android.main.entity.PrivateSetting;
import com.evmebex.android.main.model.SettingsModel;
import com.evmebex.base.net.ApiObserver;

public class PrivateSettingPresenter extends MvpBasePresenter implements PrivateSettingContract.PrivateSettingPresenter {

    /**
     * Created in bindView and reused for every room toggle. It stays null until a view is
     * attached.
     */
    private ApiObserver<PrivateSetting> roomStealthSubscriber;
    private ApiObserver<PrivateSetting> rankStealthSubscriber;

    /**
     * Passing a view that is not a PrivateSettingView throws ClassCastException in the cast.
     */
    @Override
    public void attachView(MvpView mvpView) {
        bindView((PrivateSettingContract.PrivateSettingView) mvpView);
    }

    public void bindView(PrivateSettingContract.PrivateSettingView mvpView) {
        super.attachView(mvpView);
        // Room results go to showRoomStealth, rank results to showRankStealth;
        // swapping them would update the wrong view.
        roomStealthSubscriber = new ApiObserver<>(getMvpView(), setting -> onRoomStealthLoaded(setting)
                , e -> onRoomStealthError(e));
        rankStealthSubscriber = new ApiObserver<>(getMvpView(), setting -> onRankStealthLoaded(setting)
                , e -> onRankStealthError(e));
    }

    /**
     * The attachment check keeps a late reply from touching a view that has already been detached.
     */
    private void onRoomStealthLoaded(PrivateSetting setting) {
        if (!isViewAttached()) return;
        ((PrivateSettingContract.PrivateSettingView)getMvpView()).showRoomStealth(setting);
    }

    /**
     * Only the error paths call hideProgress. The success paths hand the setting straight to the
     * view.
     */
    private void onRoomStealthError(ApiException e) {
        if (!isViewAttached()) return;
        ToastUtil.s(e.getErrorMsg());
        ((PrivateSettingContract.PrivateSettingView)getMvpView()).hideProgress();
    }

    private void onRankStealthLoaded(PrivateSetting setting) {
        if (!isViewAttached()) return;
        ((PrivateSettingContract.PrivateSettingView)getMvpView()).showRankStealth(setting);
    }

    private void onRankStealthError(ApiException e) {
        if (!isViewAttached()) return;
        ToastUtil.s(e.getErrorMsg());
        ((PrivateSettingContract.PrivateSettingView)getMvpView()).hideProgress();
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The null checks cover destruction before attachView ever built the observers.
        if (roomStealthSubscriber != null) {
            roomStealthSubscriber.cancel();
        }
        if (rankStealthSubscriber != null) {
            rankStealthSubscriber.cancel();
        }
    }

    @Override
    public void toggleRoomStealth() {
        // The same observer instance is reused for every call, so it is cancelled before it is
        // passed again.
        if (roomStealthSubscriber != null) {
            roomStealthSubscriber.cancel();
        }
        // If bindView has not run, a null observer is passed to the model.
        SettingsModel.getInstance().toggleRoomStealth(roomStealthSubscriber, getLifecycleProvider());
    }

    @Override
    public void toggleRankStealth() {
        if (rankStealthSubscriber != null) {
            rankStealthSubscriber.cancel();
        }
        SettingsModel.getInstance().toggleRankStealth(rankStealthSubscriber, getLifecycleProvider());
    }
}
