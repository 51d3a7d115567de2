/*
 * Drives a group-joining screen: joinGroup sends a join request through GroupInfoModel, and the
 * view gets onApplySuccess on success or the error text on failure. Both response observers are
 * built in bindView, so attachView has to run before joinGroup or loadGroupInfo can hand a real
 * observer to the model. Error code -515 gets its own handling: instead of an error, the group
 * remembered by joinGroup is shown from the local GroupDbHelper store. Fetched group info is saved
 * locally, turned into a group row when none exists yet, and shown on the view.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupBeanContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupBeanPresenter extends MvpBasePresenter implements GroupBeanContract.Presenter {
    private GroupInfoModel repository;
    private ApiObserver joinRequest;
    private ApiObserver infoRequest;
    /**
     * Group id of the latest joinGroup call; the -515 branch reads it to decide which group to
     * look up or fetch.
     */
    private String groupId;

    public GroupBeanPresenter() {
        repository = new GroupInfoModel();
    }

    @Override
    public void attachView(MvpView view) {
        bindView((GroupBeanContract.View) view);
    }

    public void bindView(GroupBeanContract.View view) {
        super.attachView(view);
        // Each bind creates both observers anew and passes them the view current at that moment;
        // later requests reuse these same objects after cancelling them.
        joinRequest = new ApiObserver<Object>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (!isViewAttached()) {
                    return;
                }

                ((GroupBeanContract.View) getMvpView()).onApplySuccess();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                // Any code other than -515 is reported twice: as a toast on the application
                // context and through the view's showError.
                if (e.getErrorCode() != -515) {
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                    ((GroupBeanContract.View) getMvpView()).showError(e.getErrorMsg());
                } else {
                    // -515: use the locally stored group, or load it when missing
                    if (!StringUtils.isEmpty(groupId)) {
                        DBGroupBean bean = GroupDbHelper.getGroup(groupId);
                        if (bean == null) {
                            // With no stored row and no network the branch ends without calling
                            // the view, so neither success nor an error is shown.
                            if (MyApplication.getInstance().checkNetworkConnected()) {
                                loadGroupInfo(groupId,null);
                            }
                        } else {
                            ((GroupBeanContract.View) getMvpView()).showGroupBean(bean);
                        }
                    }
                }
            }
        });
        infoRequest = new ApiObserver<DBGroupInfoBean>(getMvpView(), new ApiObserver.NextListener<DBGroupInfoBean>() {
            @Override
            public void observerOnNext(DBGroupInfoBean dbGroupInfoBean) {
                onGroupInfoLoaded(dbGroupInfoBean);
            }
            public void onGroupInfoLoaded(DBGroupInfoBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                // A missing bean or an empty group id ends the callback without telling the view
                // anything.
                if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
                    return;
                }
                // Info is stored first; an existing group row is kept unchanged and shown, and
                // only when none exists is one built from the info with toGroupBean and saved.
                GroupDbHelper.saveGroupInfo(bean);
                DBGroupBean groupEntityBean = GroupDbHelper.getGroup(bean.getGroup_id());
                if (groupEntityBean == null) {
                    groupEntityBean = GroupDbHelper.toGroupBean(bean);
                    GroupDbHelper.saveGroup(groupEntityBean);
                }
                ((GroupBeanContract.View) getMvpView()).showGroupBean(groupEntityBean);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                ((GroupBeanContract.View) getMvpView()).showError(e.getErrorMsg());
            }
        });
    }

    public void setGroupId(String gid) {
        this.groupId = gid;
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The fields stay null until a view is bound, hence the checks before cancelling.
        if (joinRequest != null) {
            joinRequest.cancel();
        }
        if (infoRequest != null) {
            infoRequest.cancel();
        }
    }

    @Override
    public void joinGroup(String group_id, String reason) {
        // The same observer is cancelled before it is handed to the model again, so a pending join
        // through it is stopped before the new one starts.
        if (joinRequest != null) {
            joinRequest.cancel();
        }
        // groupId is set before the request so the -515 handler works with this call's id.
        setGroupId(group_id);
        repository.joinGroup(joinRequest, group_id,reason);
    }

    /**
     * Called by the view and by the -515 branch, which passes a null version; the version goes to
     * the model unchanged.
     */
    public void loadGroupInfo(String group_id, String version) {
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        repository.getGroupInfo(infoRequest, group_id, version);
    }

}
