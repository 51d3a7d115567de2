/*
 * MVP contract for the friend-request screen. The presenter loads system messages and accepts a
 * friend id to agree to, and the view is told when the agreement succeeds.
 */
package com.evmebex.android.remessages.contract;

import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface FriendRequestContract {
    interface View2 extends MvpView {
        void onAgreeSuccess();
    }

    interface Presenter extends MvpPresenter<View2> {
        List<SystemMessage> getMessages(int systemMsgId);
        void agreeFriend(String friendId);
    }
}
