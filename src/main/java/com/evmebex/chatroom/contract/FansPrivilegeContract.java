/*
 * Pairs a View that shows a FansPrivilege4RadioList with a Presenter that loads it for a radio id.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.FansPrivilege4RadioList;

public interface FansPrivilegeContract {

    interface View extends MvpView {
        void showFansPrivilege(FansPrivilege4RadioList fansPrivilege4RadioList);
    }

    /**
     * View2 adds nothing and fits wherever a View is declared.
     */
    interface View2 extends View {}

    interface Presenter extends MvpPresenter<View> {
        /**
         * The only Presenter call, so this View's data comes from it alone.
         */
        void loadFansPrivilege(long radioId);
    }
}
