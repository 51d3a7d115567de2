package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * MVP contract for group details, shaped like GroupInfoContract but with its own View2 whose
 * method names differ, so the two views cannot stand in for each other.
 */
public interface GroupDetailContract {

    interface View extends MvpView {
        void onGroupDetailUpdated();
        /**
         * 显示群详情
         * @param groupInfoBean 群信息bean
         */
        void showGroupDetail(DBGroupInfoBean groupInfoBean);
        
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
     * The submitGroupDetail parameters match updateGroupInfo, and isAdmin and isRobot are likewise
     * strings rather than booleans.
     */
    interface Presenter extends MvpPresenter<View> {

        /**
         * 请求群详情
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void requestGroupDetail(String conversationId, String currentUserId);
        
        /**
         * 提交群详情
         * @param conversationId 会话id
         * @param groupName 群名字
         * @param groupNoticeName 群公告名称
         * @param groupNoticeContent 群公告内容
         * @param isAdmin 是否是管理员
         * @param isRobot 是否是机器人
         */
        void submitGroupDetail(String conversationId, String groupName, String groupNoticeName, String groupNoticeContent, String isAdmin, String isRobot);
    }
}
