package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * MVP contract for a group setting status; the view is told the resulting status as an int, or an
 * error code with a message.
 */
public interface GroupStatusContract {
    
    interface View2 extends MvpView {
        /**
         * 设置状态
         * @param status 状态
         */
        void showStatus(int status);
        
        /**
         * 显示错误信息
         * @param code 错误码
         * @param errorMsg 错误信息
         */
        void showStatusError(int code,String errorMsg);
    }

    /**
     * enableSetting, disableSetting and toggleSetting all take the same conversation and user ids,
     * so only the method chosen selects the action.
     */
    interface Presenter extends MvpPresenter<View2> {
        
        /**
         * 启用设置
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void enableSetting(String conversationId, String currentUserId);
        /**
         * 禁用设置
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void disableSetting(String conversationId, String currentUserId);
        /**
         * 切换设置
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void toggleSetting(String conversationId, String currentUserId);
    }
}
