package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * MVP contract for group settings: loads a group's info and joins a group.
 */
public interface GroupSettingsContract {

    interface View extends MvpView {
        void onGroupJoined();
        /**
         * 显示群信息
         * @param groupInfoBean 群信息bean
         */
        void showGroupInfo(DBGroupInfoBean groupInfoBean);
        
        /**
         * 显示错误信息
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);
        /**
         * 关闭加载中
         */
        void dismissLoading();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * 加入群
         * @param groupId 群id
         * @param reason 理由
         */
        void joinGroup(String groupId, String reason);
        
        /**
         * 加载群信息
         * @param groupId 群id
         * @param version 版本
         */
        void loadGroupInfo(String groupId, String version);
    }
}
