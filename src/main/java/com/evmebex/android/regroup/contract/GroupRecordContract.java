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

    interface Presenter extends MvpPresenter<View2> {
        /**
         * 邀请好友
         * @param groupId 群id
         * @param friendIds  好友id
         */
        void inviteFriends(String groupId, String friendIds);
        
        /**
         * 加载群成员
         * @param groupId 群id
         * @param version 版本
         * @param type 类型
         */
        void loadMembers(String groupId, String version, int type);
    }
}
