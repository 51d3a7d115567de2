/*
 * MVP contract for privacy settings: the presenter toggles room and rank stealth, and the view
 * shows or hides progress and displays the PrivateSetting for each toggle.
 */
package com.evmebex.android.main.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.main.entity.PrivateSetting;

public interface PrivateSettingContract {
    interface PrivateSettingView extends MvpView {
        void showRankStealth(PrivateSetting entity);

        void showRoomStealth(PrivateSetting entity);

        void showProgress();

        void hideProgress();
    }

    interface PrivateSettingPresenter extends MvpPresenter<PrivateSettingView> {
        void toggleRoomStealth();

        void toggleRankStealth();
    }
}
