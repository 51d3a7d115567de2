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

    interface Presenter extends MvpPresenter<View2> {
        
        /**
         * 设置管理员
         * @param groupId 群id
         * @param userId 用户id
         */
        void setAdmin(String groupId, String userId);
        /**
         * 取消管理员
         * @param groupId 群id
         * @param userId 用户id
         */
        void removeAdmin(String groupId, String userId);
        /**
         * 封禁成员
         * @param groupId 群id
         * @param userId 用户id
         */
        void banMember(String groupId, String userId);
    }
}
