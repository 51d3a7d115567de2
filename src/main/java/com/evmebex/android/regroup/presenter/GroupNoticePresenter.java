/*
 * Loads and publishes a group's announcement through GroupInfoModel. requestNotice raises the
 * loading indicator, remembers the group id and fetches the notice; the result is tagged with that
 * id and passed to showNotice, or null is passed when there is no notice or no stored id.
 * publishNotice sends new text and reports onNoticePublished. bindView builds both observers, so
 * attachView has to come first, and both the success and failure callbacks that reach the view
 * hide the loading indicator.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.contract.GroupNoticeContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;

public class GroupNoticePresenter extends MvpBasePresenter implements GroupNoticeContract.Presenter {
    private GroupInfoModel repository;
    /**
     * Observer for publishNotice's updateAnnouncement call.
     */
    private ApiObserver refreshRequest;
    private ApiObserver noticeRequest;
    /**
     * Set only by requestNotice; publishNotice takes its id as a parameter and leaves this field
     * alone.
     */
    private String groupId;

    public GroupNoticePresenter() {
        repository = new GroupInfoModel();
    }

    @Override
    public void attachView(MvpView view) {
        bindView((GroupNoticeContract.View) view);
    }

    public void bindView(GroupNoticeContract.View view) {
        super.attachView(view);
        refreshRequest = new ApiObserver<Object>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupNoticeContract.View) getMvpView()).onNoticePublished();
                ((GroupNoticeContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ((GroupNoticeContract.View) getMvpView()).dismissLoading();
                ((GroupNoticeContract.View) getMvpView()).showError(e.getErrorMsg());
            }
        });
        noticeRequest = new ApiObserver<DBGroupNoticeBean>(getMvpView(), new ApiObserver.NextListener<DBGroupNoticeBean>() {
            @Override
            public void observerOnNext(DBGroupNoticeBean dbGroupNoticeBean) {
                onNoticeLoaded(dbGroupNoticeBean);
            }

            public void onNoticeLoaded(DBGroupNoticeBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                // A notice is shown only when the stored groupId is non-empty, because it is
                // tagged with that id via setGroupIdParentId; otherwise the view receives null.
                if (bean != null && !StringUtils.isEmpty(groupId)) {
                    bean.setGroupIdParentId(groupId);
                    ((GroupNoticeContract.View) getMvpView()).showNotice(bean);
                } else {
                    ((GroupNoticeContract.View) getMvpView()).showNotice(null);
                }
                ((GroupNoticeContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ((GroupNoticeContract.View) getMvpView()).dismissLoading();
                ((GroupNoticeContract.View) getMvpView()).showError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Each observer is null until a view has been bound, hence the checks.
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        if (noticeRequest != null) {
            noticeRequest.cancel();
        }
    }

    public void setGroupId(String gid) {
        this.groupId = gid;
    }

    @Override
    public void publishNotice(String group_id, String notice) {
        // With no view nothing is sent; the loading indicator is raised before the previous
        // publish is cancelled.
        if (!isViewAttached()) {
            return;
        }
        ((GroupNoticeContract.View) getMvpView()).showLoading();
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        repository.updateAnnouncement(refreshRequest,group_id,notice);
    }

    @Override
    public void requestNotice(String group_id) {
        if (!isViewAttached()) {
            return;
        }
        // groupId is set before the fetch so the callback tags the notice with this call's group.
        setGroupId(group_id);
        ((GroupNoticeContract.View) getMvpView()).showLoading();
        if (noticeRequest != null) {
            noticeRequest.cancel();
        }
        repository.getGroupNotice(noticeRequest, group_id);
    }
}
