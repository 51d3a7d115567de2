/*
 * Loads and saves a room's gender setting through ChatRoomApi and routes the results to an
 * AppointmentGenderContract view. attachView builds one observer per call type, so saveGender and
 * loadGender must come after attachView or they pass a null observer. A successful save calls the
 * view's onShowLoading, a successful load shows the returned AppointmentGender, and
 * cancelRequestOnDestroy cancels both observers.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.AppointmentGenderContract;
import com.evmebex.chatroom.entity.AppointmentGender;

public class AppointmentGenderPresenter extends MvpBasePresenter implements AppointmentGenderContract.Presenter {

    private ApiObserver genderRequest;
    private ApiObserver loadRequest;

    @Override
    public void attachView(MvpView view) {
        // The cast throws ClassCastException for any view that does not implement
        // AppointmentGenderContract.View.
        initRequests((AppointmentGenderContract.View) view);
    }

    public void initRequests(AppointmentGenderContract.View view) {
        // Attaching comes first because the observers below are built with getMvpView(), which
        // must already return this view.
        super.attachView(view);
        genderRequest = new ApiObserver<>(
                getMvpView(),
                o -> onGenderSaved(o),
                e -> onGenderLoadError(e));
        loadRequest = new ApiObserver<>(
                getMvpView(),
                (AppointmentGender gender) -> showGender(gender),
                e -> onGenderError(e));
    }

    private void onGenderSaved(Object o) {
        // Callbacks can arrive after the view has detached, so each handler returns early in that
        // case.
        if (!isViewAttached()) return;
        ((AppointmentGenderContract.View) getMvpView()).onShowLoading();
    }

    private void onGenderLoadError(ApiException e) {
        if (!isViewAttached()) return;
    }

    private void showGender(AppointmentGender gender) {
        if (!isViewAttached()) return;
        ((AppointmentGenderContract.View) getMvpView()).showGender(gender);
    }

    private void onGenderError(ApiException e) {
        if (!isViewAttached()) return;
    }

    @Override
    public void saveGender(long roomId, int gender) {
        // The save result goes to onGenderSaved and a failure to onGenderLoadError.
        ChatRoomApi.getInstance().setGender(
                getLifecycleProvider(),
                roomId,
                gender,
                genderRequest);
    }

    @Override
    public void loadGender(long roomId) {
        // The loaded entity goes to showGender and a failure to onGenderError.
        ChatRoomApi.getInstance().getAppointmentGender(
                getLifecycleProvider(),
                roomId,
                loadRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The null checks cover a destroy that happens before attachView has created the
        // observers.
        if (genderRequest != null) {
            genderRequest.cancel();
        }
        if (loadRequest != null) {
            loadRequest.cancel();
        }
    }
}
