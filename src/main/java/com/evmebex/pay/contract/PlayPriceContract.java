/*
 * MVP pair for play prices: the presenter loads them from a RequestBean, and the view receives a
 * PlayPriceBean through showPlayPrice or an error code and message through showError.
 */
package com.evmebex.pay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.entity.PlayPriceBean;

public interface PlayPriceContract {
    interface View2 extends MvpView {
        void showPlayPrice(PlayPriceBean data);

        void showError(int code, String message);
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadPlayPrice(RequestBean bean);
    }
}
