package com.evmebex.android.main.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.main.entity.PrivateSetting;

public interface PrivateSettingContract {
    interface PrivateSettingView extends MvpView {
        void showPrivateSettings(PrivateSetting entity);

        /**
         * Called with the entity returned after a save, separate from the initial load.
         */
        void showSavedPrivateSettings(PrivateSetting entity);

        void showProgress();

        void hideProgress();
    }

    interface PrivateSettingPresenter extends MvpPresenter<PrivateSettingView> {
        void loadPrivateSettings();

        void savePrivateSettings();
    }
}
