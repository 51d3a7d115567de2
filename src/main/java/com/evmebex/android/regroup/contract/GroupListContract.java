package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

import java.util.List;

/**
 * MVP contract for a paged group list; the view gets pageNo, pageSize and listType back with each
 * result so it can tell a first page from a later one.
 */
public interface GroupListContract {
    /**
     * listType is an int on the view but a String on the presenter, so one side must convert it.
     */
    interface View2 extends MvpView {
        void showEmpty();
        void showGroups(List<DBGroupBean> groups, int ownerCount, int adminCount, int memberCount);
        /**
         * 显示错误信息
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);
        /**
         * 显示群列表
         * @param groupListBean 群列表bean
         * @param pageNo 页码
         * @param pageSize 页面大小
         * @param listType 列表类型
         */
        void showGroupList(List<DBGroupBean> groupListBean, int pageNo, int pageSize, int listType);

        /**
         * 关闭加载中
         */
        void dismissLoading();
    }

    /**
     * Both requests take a fromId cursor rather than a page number.
     */
    interface Presenter extends MvpPresenter<View2> {
        /**
         * 请求群列表
         * @param fromId 起始id
         * @param listType 列表类型
         */
        void requestGroupList(String fromId, String listType);
        
        /**
         * 请求更多群列表
         * @param fromId 起始id
         * @param listType 列表类型
         */
        void requestGroupListMore(String fromId, String listType);
    }
}
