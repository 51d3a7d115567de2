/*
 * Pairs a View that renders the apply-seat list, request and reject results, and an empty state
 * with a Presenter that loads, searches, pages and removes entries. Every Presenter method returns
 * void, so each outcome reaches the screen only through the View methods.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.ApplySeatList;

public interface ApplySeatListContract {

    interface View extends MvpView {
        void showApplySeatList(ApplySeatList applySeatList);

        void showResult(InfoCaller result);

        void showRejectResult(InfoCaller result);

        void showEmptyList();
    }

    /**
     * View2 adds nothing, so any View2 is also a View and fits wherever a View is declared.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        void loadApplyList(long roomId, int status);

        void searchApplyList(long roomId, String keyword);

        void removeApply(String userId);

        /**
         * Paging takes a long page index plus the status, and no room id, unlike loadApplyList.
         */
        void loadApplyPage(long page,int status);
    }
}
