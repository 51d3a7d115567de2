/*
 * Pairs a user-info view with its presenter: the presenter updates a field by int type and value,
 * saves or sets a field named by fileName on a UserInfoBean, and submits a string list, while the
 * view shows a result code, user info with a type, a list and loading state.
 */
package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.List;

public interface UserInfoContract {
    interface UserInfoView extends MvpView {
        void showResult(int what);

        void showUserInfo(UserInfoBean bean, String mType);

        void showList(List<String> list);

        void showLoadingView();

        void hideLoading();
    }
    interface UserInfoPresenter extends MvpPresenter<UserInfoView> {
        void updateUserInfo(int type, String value, UserInfoBean userInfo);

        void saveUserInfo(UserInfoBean userInfo, String fileName);

        void setUserInfoField(String fileName, UserInfoBean mUserInfo);

        void submitIds(List<String> list);
    }
}
