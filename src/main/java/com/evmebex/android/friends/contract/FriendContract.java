/*
 * Declares the MVP contract for the focuson list. The presenter loads pages of FocusonBean by
 * type, user, page and keyword, and follows or unfollows a target. View2 receives a list with its
 * cursor, an error, an empty state, or a FocusonState result.
 */
package com.evmebex.android.friends.contract;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

public interface FriendContract {
    interface Presenter extends MvpPresenter<View2>{
        void loadFocusonList(int type, String userId, String pageNo, String pageSize, String keyword);

        void followUser(String userId, String targetId);

        void unfollowUser(String userId, String targetId);
    }

    interface View2 extends MvpView{
        void showList(String cursor, List<FocusonBean> list);

        void showLoadError();

        void showEmpty();

        void onUnfollowResult(FocusonState state);

        void onFollowResult(FocusonState state);
    }
}
