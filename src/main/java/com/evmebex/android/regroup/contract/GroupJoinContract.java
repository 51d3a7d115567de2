package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * MVP contract for editing a group's alias and info; the view has only error and loading callbacks,
 * so success has no dedicated callback here.
 */
public interface GroupJoinContract {
    interface View2 extends MvpView {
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

    interface Presenter extends MvpPresenter<View2> {
        /**
         * 修改群昵称
         * @param groupId 群id
         * @param alias 昵称
         */
        void updateAlias(String groupId, String alias);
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
