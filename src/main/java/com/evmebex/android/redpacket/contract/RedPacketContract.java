/*
 * Pairs the red-packet receive-list view with its presenter. The presenter takes a chat room id, a
 * relevance id and a red packet id. It reports back through showReceiveList or showReceiveError,
 * and the view also provides show and hide loading hooks.
 */
package com.evmebex.android.redpacket.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;

public interface RedPacketContract {
    interface View2 extends MvpView {
        void showReceiveList(RedPacketReceiveNetBean bean);
        void showReceiveError(RedPacketReceiveNetBean bean);

        void onShowLoading();

        void onHideLoading();
    }

    interface Presenter extends MvpPresenter<View2> {
        void requestReceiveList(String mChatRoomID, String relevance_id, String red_package_id);
    }
}
