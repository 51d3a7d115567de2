package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * MVP contract for joining a group; the view has only error and loading callbacks, so success has
 * no dedicated callback here.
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

    /**
     * submitJoin takes six string parameters, which the compiler cannot tell apart if they are
     * passed in the wrong order.
     */
    interface Presenter extends MvpPresenter<View2> {
        /**
         * 请求加入群
         * @param groupId 群id
         * @param targetId 目标id
         */
        void requestJoin(String groupId, String targetId);
        /**
         * 提交加入群
         * @param groupId 群id
         * @param targetId 目标id
         * @param userId 用户id
         * @param userIp 用户ip
         * @param packageId 扩展代码包
         * @param source 来源
         */
        void submitJoin(String groupId, String targetId, String userId, String userIp, String packageId, String source);

    }
}
