package com.evmebex.android.regroup.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

/**
 * MVP contract for reading and publishing a group notice, keyed by group id rather than
 * conversation id.
 */
public interface GroupNoticeContract {
    interface View extends MvpView {
        void onNoticePublished();
        /**
         * 显示群公告
         * @param groupNoticeBean 群公告bean
         */
        void showNotice(DBGroupNoticeBean groupNoticeBean);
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
     * publishNotice takes only content, unlike updateGroupInfo, which also takes a notice name.
     */
    interface Presenter extends MvpPresenter<View> {
        /**
         * 请求群公告
         * @param groupId 群id
         */
        void requestNotice(String groupId);
        /**
         * 发布群公告
         * @param groupId    群id
         * @param noticeContent 群公告内容
         */
        void publishNotice(String groupId, String noticeContent);
    }
}
