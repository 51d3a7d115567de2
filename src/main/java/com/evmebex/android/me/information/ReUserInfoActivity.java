/*
 * Loads one user's data through UserInfoPresenter by the "user_id" extra, once on create and again
 * whenever a started activity returns. Each result reaches showUserGameDetail, which passes the
 * user info straight to the profiles view and the bottom navigation, then tells all four parts, in
 * array order, whether this is the first load or a change. The firstLoad flag is what tells the
 * two apart.
 */
package com.evmebex.android.me.information;

import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.me.contract.UserGameListContract;
import com.evmebex.android.me.presenter.UserInfoPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

/**
 * A user's profile page: the head images, the profile, the described data and the bottom actions,
 * each told when the user's data (extra "user_id") has loaded.
 */
public class ReUserInfoActivity extends BaseMvpActivity implements UserGameListContract.UserGameListView {

    private String userId;
    /**
     * Order matters: index 1 must be the profiles view, since showUserGameDetail casts parts[1] to
     * UserInfoViewProfiles. The bottom navigation is both in the array and in its own field.
     */
    private UserInfoDataListener[] parts;
    private UserInfoViewBottomNavigation bottomNavigation;
    private boolean firstLoad = true;

    @Override
    public MvpPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("user_id");
        bottomNavigation = (UserInfoViewBottomNavigation) findViewById(R.id.user_info_bottom);
        parts = new UserInfoDataListener[]{
                (UserInfoDataListener) findViewById(R.id.user_info_head),
                (UserInfoDataListener) findViewById(R.id.user_info_profiles),
                (UserInfoDataListener) findViewById(R.id.user_info_describe),
                bottomNavigation};
        ((UserInfoPresenter) presenter).loadUserGames(userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity triggers a full reload, whatever its request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        // back from editing the profile: show the edits
        ((UserInfoPresenter) presenter).loadUserGames(userId);
    }

    @Override
    protected void onDestroy() {
        bottomNavigation.onDestory();
        super.onDestroy();
    }

    public String getProfileUserId() {
        return userId;
    }

    public boolean isSelf() {
        // A null user id never counts as self; the id is compared with the current IM user id.
        return userId != null && userId.equals(UserStore.getHxUserId());
    }

    @Override
    public void showUserGames(V2UserInfoAndGameInfoListModle data) {
        showUserGameDetail(data);
    }

    @Override
    public void showUserGameDetail(V2UserInfoAndGameInfoListModle detailData) {
        UserInfoBean info = detailData.getUserinfo();
        // Without user info, the profiles view and the bottom bar skip their direct update, but
        // all parts still receive the load event.
        if (info != null) {
            ((UserInfoViewProfiles) parts[1]).notifyUserData(info, detailData.getCpBean());
            bottomNavigation.setUserInfoBottom(info, isSelf(), info.getFollow_type());
        }
        for (UserInfoDataListener part : parts) {
            // The first call passes (true, false) and every later one passes (false, true), for
            // example after coming back from an edit.
            part.onUserInfoDataLoadSuccessOrChangeEvent(firstLoad, !firstLoad, detailData);
        }
        firstLoad = false;
    }

    @Override
    public void onLoadComplete() {
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_user_info;
    }
}
