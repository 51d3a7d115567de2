package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * MVP contract for group records; the view has separate success, empty, retry and loading states,
 * and the implementation decides which one to show.
 */
public interface GroupRecordContract {
    
    interface View2 extends MvpView {
        void onMembersLoadedForType1();
        void onMembersLoadedForType2();
        void onMembersEmpty();
        void onMembersLoadFailedForType2();
        void onInvitationFailed(String errorMsg);
        void onInvitationSuccess();
        /**
         * 显示错误信息
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);
        
        /**
         * 显示成功
         */
        void showSuccess();
        
        /**
         * 显示空数据
         */
        void showEmpty();
        
        /**
         * 显示加载中的dialog
         */
        void showLoading();
        /**
         * 关闭加载中的dialog
         */
        void hideLoading();
        
        /**
         * 显示重试
         */
        void showRetry();
    }

    /**
     * submitRecord takes an int type, whose allowed values are not defined in this contract.
     */
    interface Presenter extends MvpPresenter<View2> {
        /**
         * 请求记录
         * @param conversationId 会话id
         * @param currentUserId  当前用户id
         */
        void requestRecord(String conversationId, String currentUserId);
        
        /**
         * 提交记录
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         * @param type 类型
         */
        void submitRecord(String conversationId, String currentUserId, int type);
    }
}
