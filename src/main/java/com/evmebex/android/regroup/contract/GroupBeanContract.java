package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

/**
 * MVP contract for fetching one DBGroupBean.
 */
public interface GroupBeanContract {
    interface View extends MvpView {
        void onApplySuccess();
        void onApplyFailed(String errorMsg);
        /**
         * 显示群实体
         * @param groupBean 群实体
         */
        void showGroupBean(DBGroupBean groupBean);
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
         * 申请加入群
         * @param groupId 群id
         * @param reason 申请理由
         */
        void joinGroup(String groupId, String reason);
    }
}
