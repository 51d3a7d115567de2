package com.evmebex.android.regroup.contract;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * MVP contract for listing and removing inactive group members; the view receives a list of
 * GroupInactionMembersEntity, not a DB bean.
 */
public interface InactiveMembersContract {


    interface View extends MvpView {
        void onInactiveMemberRemoved();
        /**
         * 显示错误信息
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);
        /**
         * 显示不活跃成员信息
         * @param inactiveMemberBean 不活跃成员信息bean
         */
        void showInactiveMembers(List<GroupInactionMembersEntity> inactiveMemberBean);
        /**
         * 关闭加载中
         */
        void dismissLoading();
    }

    /**
     * Removal takes a single memberUserId, so removing several members means one call per member.
     */
    interface Presenter extends MvpPresenter<View> {


        /**
         * 请求不活跃成员信息
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         */
        void requestInactiveMembers(String conversationId,String currentUserId);
        
        /**
         * 删除不活跃成员
         * @param conversationId 会话id
         * @param currentUserId 当前用户id
         * @param memberUserId 成员用户id
         */
        void removeInactiveMember(String conversationId,String currentUserId, String memberUserId);
    }
}
