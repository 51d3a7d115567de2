/*
 * Pairs a View with report-success and loading callbacks with a Presenter that submits one report
 * for a target id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface ChatRoomReportContract {

    interface View extends MvpView {
        void onReportSuccess();

        void showLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * The reason and classify values are free strings, with no checks declared here.
         */
        void submitReport(long targetId, String reason, String classify);
    }

}
