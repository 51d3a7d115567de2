/*
 * MVP contract for the main screen; the view adds nothing to MvpView, while the presenter loads,
 * refreshes and fetches splash configuration by size.
 */
package com.evmebex.android.main.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface MainContract {

    interface MainView extends MvpView {

    }

    interface MainPresenter extends MvpPresenter<MainView> {
        void loadMainData();
        void refreshMainData();
        void loadSplashConfig(int width, int height);
    }
}
