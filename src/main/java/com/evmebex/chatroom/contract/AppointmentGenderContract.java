/*
 * Pairs a View that shows an AppointmentGender and a loading state with a Presenter that loads and
 * saves that value for a user id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.AppointmentGender;

public interface AppointmentGenderContract {


    interface View extends MvpView {
        void showGender(AppointmentGender gender);

        void onShowLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadGender(long userId);

        /**
         * The sex is a plain int, and no accepted codes are fixed here.
         */
        void saveGender(long userId, int sex);
    }
}
