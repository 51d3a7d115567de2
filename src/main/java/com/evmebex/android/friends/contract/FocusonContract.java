/*
 * Declares the MVP contract for the fans list. The presenter loads pages of FocusonBean and
 * follows or unfollows users. It reports through View2 with a list and cursor, a load error, an
 * empty state, or a FocusonState result.
 */
package com.evmebex.android.friends.contract;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface FocusonContract {

    interface View2 extends MvpView {

        void showList(String cursor, List<FocusonBean> list);

        void showLoadError();

        void showEmpty();

        void onUnfollowResult(FocusonState state);
        void onFollowResult(FocusonState state);
    }

    /** The fans list's view: the view the presenter reports to. */
    interface FocusonView extends View2 {
    }

    interface Presenter extends MvpPresenter<View2> {

        /**
         * Page number and size are passed as strings. targetUserId is the one parameter this load
         * has that FriendContract's loadFocusonList lacks.
         */
        void loadFansList(int type, String userId, String pageNo, String pageSize, String keyword, String targetUserId);

        void followUser(String userId, String targetId);

        void unfollowUser(String userId, String targetId);
    }
}
