/*
 * Declares the settings MVP pair: the presenter saves a setting, or a per-game setting keyed by
 * type, game id and tag, with an int flag, while the view gets dialogs, messages, toasts and
 * completion callbacks.
 */
package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface SettingsContract {
    interface SettingsView extends MvpView {
        void showErrorDialog(String s);

        void showMessage(String url, String content);

        void onCodeSent();

        void onComplete();

        void hideLoading();

        void showToast(String msg);
    }
    interface SettingsPresenter extends MvpPresenter<SettingsView> {
        void saveSetting(String set, int isOn);

        void saveSettingDetail(String type, String gameId, String tag, int isOn);
    }
}
