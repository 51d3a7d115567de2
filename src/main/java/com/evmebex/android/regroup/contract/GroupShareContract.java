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

    /**
     * Note the argument order: requestShareInfo takes userId before groupId, while submitShareInfo
     * takes groupId first, so swapped string arguments would still compile.
     */
    interface Presenter extends MvpPresenter<View> {
        /**
         * 请求群分享信息
         * @param userId 用户id
         * @param groupId 群id
         */
        void requestShareInfo(String userId, String groupId);
        /**
         * 提交群分享信息
         * @param groupId 群id
         * @param userId 用户id
         * @param groupName 群名称
         * @param groupNoticeTitle 群公告标题
         * @param groupNoticeContent 群公告内容
         * @param isApproval 是否认证
         */
        void submitShareInfo(String groupId, String userId, String groupName, String groupNoticeTitle, String groupNoticeContent, String isApproval);
    }
}
