package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * MVP contract for group sharing; the view receives a DBGroupInfoBean.
 */
public interface GroupShareContract {
    interface View extends MvpView {
        void onGroupInfoSaved();
        /**
         * 显示群分享信息
         * @param groupShareInfo 群分享信息
         */
        void showShareInfo(DBGroupInfoBean groupShareInfo);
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
         * 加载群信息
         * @param groupId 群id
         * @param version 版本
         */
        void loadGroupInfo(String groupId, String version);
        /**
         * 修改群资料
         * @param groupId 群id
         * @param title 群名称
         * @param gameId 游戏id
         * @param desc 群简介
         * @param verify 验证方式
         * @param avatar 群头像
         */
        void updateGroup(String groupId, String title, String gameId, String desc, String verify, String avatar);
    }
}
