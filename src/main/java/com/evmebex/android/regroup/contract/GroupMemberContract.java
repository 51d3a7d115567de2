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
        void onGroupQuit();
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

    interface Presenter extends MvpPresenter<View> {
        /**
         * 退出群
         * @param groupId 群id
         */
        void quitGroup(String groupId);
        
        /**
         * 加载群信息
         * @param groupId 群id
         * @param version 版本
         */
        void loadGroupInfo(String groupId, String version);
    }
}
