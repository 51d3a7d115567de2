/*
 * MVP contract for notification settings: the presenter loads a SettingsEntity for the view to
 * show and saves seven integer flags, while the view can show or hide progress.
 */
package com.evmebex.android.main.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.main.entity.SettingsEntity;

public interface SettingsContract {

    interface SettingsView extends MvpView {
        void showSettings(SettingsEntity entity);

        void showProgress();

        void hideProgress();
    }

    interface SettingsPresenter extends MvpPresenter<SettingsView> {
        void loadSettings();

        void saveSettings(int friend_request, int like_notify, int comment_notify, int match_notify, int at_remind, int accept_request, int private_message);
    }

}
