/*
 * Loads a group's info and sends a join request, reporting both to a GroupSettingsContract view.
 * bindView attaches the view and builds one observer per call. loadGroupInfo and joinGroup each
 * show loading, cancel the matching observer and pass it to GroupInfoModel. A loaded non-null bean
 * is saved as group info. A group row is added only when the bean has a group id, has a role of 0,
 * 1 or 2, and has no row stored yet. A join success ignores the payload and only signals
 * onGroupJoined.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupSettingsContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupNamePresenter extends MvpBasePresenter implements GroupSettingsContract.Presenter {

    /**
     * One observer per operation, reused and cancelled before each new call.
     */
    private ApiObserver infoRequest, joinRequest;

    private String groupId;

    private GroupInfoModel repository = new GroupInfoModel();

    @Override
    public void attachView(MvpView view) {
        bindView((GroupSettingsContract.View) view);
    }

    public void bindView(GroupSettingsContract.View view) {
        // Attaching first lets both observers capture this view through getMvpView().
        super.attachView(view);

        infoRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                onInfoLoaded((DBGroupInfoBean) o);
            }

            public void onInfoLoaded(DBGroupInfoBean bean) {
                // When the view has detached, the result is dropped and loading is not dismissed.
                if (!isViewAttached()) return;
                if (bean != null) {
                    GroupDbHelper.saveGroupInfo(bean);
                    // Roles 0, 1 and 2 qualify; for example, a bean with role 3 or an empty group
                    // id has its info saved and shown, but no group row is added.
                    if (!StringUtils.isEmpty(bean.getGroup_id()) && (bean.getRole() == 1||bean.getRole() == 0 ||bean.getRole() == 2)) {
                        // An existing group row is left untouched, so fields held only locally are
                        // not overwritten by this load.
                        if(GroupDbHelper.getGroup(bean.getGroup_id()) == null){
                            GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(bean));
                        }
                    }
                    ((GroupSettingsContract.View) getMvpView()).showGroupInfo(bean);
                }
                ((GroupSettingsContract.View) getMvpView()).dismissLoading();
            }

        }, new ApiObserver.ErrorCallback() {
            // A failed load shows no toast, only dismissLoading and showError.
            @Override
            public void observerOnError(ApiException apiException) {
                ((GroupSettingsContract.View) getMvpView()).dismissLoading();
                ((GroupSettingsContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });

        joinRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                // The join result itself is ignored; only success matters to the view.
                if (!isViewAttached()) return;
                ((GroupSettingsContract.View) getMvpView()).onGroupJoined();
                ((GroupSettingsContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                // A failed join shows a toast as well as showError, and clears loading first.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
                ((GroupSettingsContract.View) getMvpView()).dismissLoading();
                ((GroupSettingsContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });
    }
    /**
     * Records the id passed to joinGroup; nothing else here reads it.
     */
    public void setGroupId(String groupId){
        this.groupId=groupId;
    }
    @Override
    public void cancelRequestOnDestroy() {
        // The null checks cover a presenter that never had a view bound.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        if (joinRequest != null) {
            joinRequest.cancel();
        }
    }

    @Override
    public void loadGroupInfo(String groupId, String version) {
        // A detached presenter neither shows loading nor starts the request.
        if(!isViewAttached())return;
        ((GroupSettingsContract.View) getMvpView()).showLoading();
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        // groupId and version go to the model unchecked.
        repository.getGroupInfo(infoRequest, groupId, version);
    }

    @Override
    public void joinGroup(String groupId, String reason) {
        // Same order as loadGroupInfo: attach check, loading, cancel, request.
        if(!isViewAttached())return;
        ((GroupSettingsContract.View) getMvpView()).showLoading();
        if (joinRequest != null) {
            joinRequest.cancel();
        }
        // The id is recorded before the request is sent, whether the join succeeds or fails.
        setGroupId(groupId);
        repository.joinGroup(joinRequest,groupId,reason);
    }

}
