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

    /**
     * fromCacheOrNet is a string whose accepted values are not defined in this contract.
     */
    interface Presenter extends MvpPresenter<View> {
        /**
         * 请求群实体
         * @param groupId 群id
         * @param fromCacheOrNet 是否从缓存或者网络中获取
         */
        void requestGroupBean(String groupId, String fromCacheOrNet);
    }
}
