/*
 * Handles a member's edits to a group: changing their alias in it and saving the group's title,
 * game, description, verification setting and avatar. attachInfoView binds the view and builds the
 * two observers that every later call reuses; each action shows loading, cancels its observer and
 * passes it to GroupInfoModel. A saved group that comes back with an id is written to the local
 * database through GroupDbHelper before a toast confirms the save; errors go to the view's
 * showError.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupJoinContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupInfoPresenter3 extends MvpBasePresenter implements GroupJoinContract.Presenter {

    private GroupInfoModel repository;
    private ApiObserver    aliasRequest;
    private ApiObserver    saveRequest;

    public GroupInfoPresenter3() {
        this.repository = new GroupInfoModel();
    }

    @Override
    public void attachView(MvpView view) {
        // The view must be a GroupJoinContract.View2, since it is cast without a check.
        attachInfoView((GroupJoinContract.View2) view);
    }

    public void attachInfoView(GroupJoinContract.View2 view) {
        super.attachView(view);
        this.aliasRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object object) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupJoinContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                ((GroupJoinContract.View2) getMvpView()).showError(error.getErrorMsg());
            }
        });
        this.saveRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<DBGroupInfoBean>() {
            @Override
            public void observerOnNext(DBGroupInfoBean data) {
                handleResult(data);
            }

            // Returns when the view is gone, so neither the database nor the toast is touched
            // after detach.
            public void handleResult(DBGroupInfoBean data) {
                if (!isViewAttached()) {
                    return;
                }
                if (data != null) {
                    // A response without a group id still shows the success toast but is not
                    // stored locally.
                    if (!StringUtils.isEmpty(data.getGroup_id())) {
                        // Inserts the group row first, then replaces its detailed info from the
                        // same bean.
                        GroupDbHelper.insertGroup(GroupDbHelper.toGroupBean(data));
                        GroupDbHelper.replaceGroupInfo(data);
                    }
                    ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0063);
                }
                ((GroupJoinContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                ((GroupJoinContract.View2) getMvpView()).showError(error.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (aliasRequest != null) {
            aliasRequest.cancel();
        }
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }

    @Override
    public void updateAlias(String groupId, String alias) {
        // An empty group id returns before showLoading, so no spinner is left open.
        if (StringUtils.isEmpty(groupId)) {
            return;
        }
        ((GroupJoinContract.View2) getMvpView()).showLoading();
        if (this.aliasRequest != null) {
            this.aliasRequest.cancel();
        }
        // Success only dismisses loading.
        repository.updateAlias(this.aliasRequest, groupId, alias);
    }

    /**
     * Unlike updateAlias, no argument is checked here; every field goes to the model as given.
     */
    @Override
    public void updateGroup(String groupId, String groupName, String gameId, String groupDesc, String verify, String icon) {
        ((GroupJoinContract.View2) getMvpView()).showLoading();
        if (this.saveRequest != null) {
            this.saveRequest.cancel();
        }
        repository.updateGroupInfo(this.saveRequest, groupId, groupName, gameId, groupDesc, verify, icon);
    }

}
