package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * MVP contract for group settings; load and save both take only the conversation id and current
 * user id, so any edited setting values must reach the presenter by another route.
 */
public interface GroupSettingsContract {

    interface View extends MvpView {
        void onMemberRemoved();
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
         * 加载群设置
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void loadGroupSettings(String conversationId, String currentUserId);
        
        /**
         * 保存群设置
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void saveGroupSettings(String conversationId, String currentUserId);
    }
}
