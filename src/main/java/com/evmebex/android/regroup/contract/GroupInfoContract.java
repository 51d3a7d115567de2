package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * MVP contract for the group info screen: the presenter loads or updates a group's info and
 * reports back through View, which receives the same DBGroupInfoBean type in both showGroupInfo
 * and onGroupInfoSaved.
 */
public interface GroupInfoContract {
    
    interface View extends MvpView {

        /**
         * 展示群信息
         * @param groupInfoBean 群信息bean
         */
        void showGroupInfo(DBGroupInfoBean groupInfoBean);

        /**
         * 展示错误信息
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);

        /**
         * 群信息保存成功
         * @param groupInfoBean 群信息bean
         */
        void onGroupInfoSaved(DBGroupInfoBean groupInfoBean);
    }

    /**
     * The isAdmin and isRobot flags are passed as strings, not booleans, so callers must supply
     * the string form the implementation expects.
     */
    interface Presenter extends MvpPresenter<View> {

        /**
         * 请求群信息
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void requestGroupInfo(String conversationId, String currentUserId);

        /**
         * 更新群信息
         * @param conversationId 会话id
         * @param groupName 群名
         * @param groupNoticeName 群公告
         * @param groupNoticeContent 群公告
         * @param isAdmin 是否是管理员
         * @param isRobot 是否是机器人
         */
        void updateGroupInfo(String conversationId, String groupName, String groupNoticeName, String groupNoticeContent, String isAdmin, String isRobot);
    }
}
