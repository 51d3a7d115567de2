/*
 * Pairs a View with god-list, result and hide-loading callbacks with a Presenter that loads the
 * list and selects one entry. Every call returns void, so outcomes come back only through the
 * View.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.PDGodList;

public interface PDGodListContract {

    interface View extends MvpView {
        void showGodList(PDGodList pdGodList);

        /**
         * Reports the select outcome as an InfoCaller.
         */
        void showResult(InfoCaller result);

        void hideLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Both Presenter calls take the same room id and roomWhere string, with the second user id
         * naming the chosen entry.
         */
        void loadGodList(long roomId, long userId, String roomWhere);


        /**
         * Selects one god of the order list.
         */
        void selectGod(long roomId, long userToId, String roomWhere);
    }
}
