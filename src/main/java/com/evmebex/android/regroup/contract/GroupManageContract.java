package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * MVP contract for group management; the view shows a group count or an error with a code.
 */
public interface GroupManageContract {

    interface View extends MvpView {
        void onMembersSaved();
        /**
         * 显示群人数
         */
        void showCount(int groupCount);
        /**
         * 显示错误信息
         * @param errorMsg 错误信息
         */
        void showCountError(int code,String errorMsg);

        /**
         * 关闭加载中
         */
        void dismissLoading();

        /**
         * 显示空数据
         */
        void showEmpty();
    }

    /**
     * Every management action here takes the same fromId and listType parameters, with no member
     * id parameter.
     */
    interface Presenter extends MvpPresenter<View> {
        
       void inviteMember(String fromId, String listType);
       void removeMember(String fromId, String listType);
       void transferOwner(String fromId, String listType);
       void setAdmin(String fromId, String listType);
       void cancelAdmin(String fromId, String listType);
    }
}
