/*
 * Edits and shows a group's settings through GroupInfoModel. updateGroup sends the six setting
 * values and, when the server returns info with a group id, writes a group row and replaces the
 * stored info before telling the view onGroupInfoSaved. loadGroupInfo fetches info, saves it and
 * passes it to showShareInfo. Both observers come from bindView, so attachView must precede either
 * call; failures in both show a toast and the view's showError.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupShareContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupSettingsPresenter extends MvpBasePresenter implements GroupShareContract.Presenter {
    private GroupInfoModel repository;
    private ApiObserver saveRequest;
    private ApiObserver infoRequest;

    public GroupSettingsPresenter() {
        repository = new GroupInfoModel();
    }

    @Override
    public void attachView(MvpView view) {
        bindView((GroupShareContract.View) view);
    }


    public void bindView(GroupShareContract.View view) {
        super.attachView(view);

        saveRequest = new ApiObserver<DBGroupInfoBean>(getMvpView(), new ApiObserver.NextListener<DBGroupInfoBean>() {
            @Override
            public void observerOnNext(DBGroupInfoBean dbGroupInfoBean) {
                onShareInfoSaved(dbGroupInfoBean);
            }
            public void onShareInfoSaved(DBGroupInfoBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                // onGroupInfoSaved is called even when the returned bean is null or lacks a group
                // id; storage is then left unchanged.
                if (bean != null && !StringUtils.isEmpty(bean.getGroup_id())) {
                    // Saving goes through insertGroup and replaceGroupInfo, where loading uses
                    // saveGroupInfo; the group row is built from the returned info with
                    // toGroupBean.
                    GroupDbHelper.insertGroup(GroupDbHelper.toGroupBean(bean));
                    GroupDbHelper.replaceGroupInfo(bean);
                }
                ((GroupShareContract.View) getMvpView()).onGroupInfoSaved();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                ((GroupShareContract.View) getMvpView()).showError(e.getErrorMsg());
            }
        });

        infoRequest = new ApiObserver<DBGroupInfoBean>(getMvpView(), new ApiObserver.NextListener<DBGroupInfoBean>() {
            @Override
            public void observerOnNext(DBGroupInfoBean dbGroupInfoBean) {
                onInfoLoaded(dbGroupInfoBean);
            }
            public void onInfoLoaded(DBGroupInfoBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                // A null bean is ignored: nothing is stored and the view is not called.
                if (bean != null) {
                    GroupDbHelper.saveGroupInfo(bean);
                    ((GroupShareContract.View) getMvpView()).showShareInfo(bean);
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                ((GroupShareContract.View) getMvpView()).showError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Each observer is null until a view has been bound, hence the checks.
        if (saveRequest != null) {
            saveRequest.cancel();
        }
        if (infoRequest != null) {
            infoRequest.cancel();
        }
    }

    @Override
    public void updateGroup(final String group_id, String group_name, String group_bulletin,
                                String member_over, String join_role, String invite_authority) {
        // No attached-view or argument check happens here; all six values go to the model as
        // strings, unchanged.
        if (saveRequest != null) {
            saveRequest.cancel();
        }
        repository.updateGroupInfo(saveRequest,group_id,group_name,group_bulletin,
                member_over,join_role,invite_authority);
    }

    @Override
    public void loadGroupInfo(String group_id, String version) {
        // The shared info observer is cancelled before reuse, so a pending load through it is
        // stopped before the new one starts.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        repository.getGroupInfo(infoRequest, group_id, version);
    }
}
