package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * MVP contract for group management; the view hears which action succeeded or failed, by code.
 */
public interface GroupManageContract {

    interface View extends MvpView {
        void onMembersSaved();
        /**
         * 操作成功
         */
        void onActionSucceeded(int code);
        /**
         * 显示错误信息
         * @param errorMsg 错误信息
         */
        void showActionError(int code,String errorMsg);

        /**
         * 关闭加载中
         */
        void dismissLoading();

        /**
         * 显示空数据
         */
        void showEmpty();
    }

    interface Presenter extends MvpPresenter<View> {
        
       void loadMembers(String groupId, String version);
       void setAdmin(String groupId, String userId);
       void removeAdmin(String groupId, String userId);
       void banMember(String groupId, String userId);
       void loadGroupInfo(String groupId, String version);
    }
}
