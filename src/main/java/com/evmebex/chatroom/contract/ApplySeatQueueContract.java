/*
 * Pairs a View that shows the seat queue, an InfoCaller result and a refresh request with a
 * Presenter whose two void calls report back only through that View.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.ApplySeatQueue;

public interface ApplySeatQueueContract {

    interface View extends MvpView {
        void showApplySeatQueue(ApplySeatQueue applySeatQueue);

        void showResult(InfoCaller randomGoldCoins);

        /**
         * Takes no argument, so any new queue data must come from state the View already holds or
         * a later showApplySeatQueue call.
         */
        void refreshQueue();
    }

    interface Presenter extends MvpPresenter<View> {
        void handleApply(long roomId, int seatNo);

        void applySeatQueue(long roomId);
    }
}
