package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;

/**
 * MVP contract for member info; the view still receives a DBGroupInfoBean, and its error callback
 * carries a numeric code with the message.
 */
public interface GroupMemberContract {
    
    interface View extends MvpView {
        void onGroupDismissed();
        /**
         * 显示成员信息
         * @param memberInfoBean 成员信息bean
         */
        void showMemberInfo(DBGroupInfoBean memberInfoBean);

        /**
         * 显示错误信息
         * @param code 错误码
         * @param errorMsg 错误信息
         */
        void showMemberError(int code, String errorMsg);

        /**
         * 关闭加载中
         */
        void dismissLoading();
    }

    /**
     * These methods take only user ids and no conversation id.
     */
    interface Presenter extends MvpPresenter<View> {
        /**
         * 请求成员信息
         * @param userId 用户id
         */
        void requestMemberInfo(String userId);
        
        /**
         * 更新成员信息
         * @param userId 用户id
         * @param userName 用户名
         */
        void updateMemberInfo(String userId, String userName);
    }
}
