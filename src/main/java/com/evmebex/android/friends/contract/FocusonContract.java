package com.evmebex.android.friends.contract;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Contract for the follow list. The presenter loads pages by cursor and changes follow state, and
 * View2 receives the pages, errors, empty results and the new states.
 */
public interface FocusonContract {

    interface View2 extends MvpView {

        void showList(String cursor, List<FocusonBean> list);

        void showNetworkError();

        void showNoData();

        void onStateUpdatedAndSync(FocusonState state);
        void onStateUpdated(FocusonState state);
    }

    interface Presenter extends MvpPresenter<View2> {

        void loadList(String uid, String cursor);

        void loadMore(String uid, String cursor);

        void focusonUser(int pos, String uid, String uName, String uNickName, String uPhoto, String extra);
    }
}
