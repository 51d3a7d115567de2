package com.evmebex.android.friends.contract;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Contract for the friend list. The presenter pages by cursor and changes follow state, and View2
 * receives the pages, failed or empty requests and state changes.
 */
public interface FriendContract {
    interface Presenter extends MvpPresenter<View2>{
        void loadList(String uid, String cursor);

        void loadMore(String uid, String cursor);

        void focusonUser(int pos, String uid, String uName, String nickName, String photo);
    }

    interface View2 extends MvpView{
        void showFocusonList(String cursor, List<FocusonBean> list);

        void onRequestFailed();

        void onRequestEmpty();

        void onFocusChanged(FocusonState state);

        void updateFocusState(FocusonState state);
    }
}
