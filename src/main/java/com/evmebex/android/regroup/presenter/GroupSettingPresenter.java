/*
 * Keeps the local group row in step with server group info and reports quit results to a
 * GroupMemberContract view. bindView attaches the view and builds the info and quit observers. A
 * loaded non-null bean is saved as group info. For roles 0, 1 and 2 with a group id, the group row
 * is rebuilt and overwritten with the stored mute value carried over. Load and quit failures both
 * go to showMemberError, with code 1 for a load and 2 for a quit, so the view can tell them apart.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupMemberContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

/**
 * Presenter behind GroupMemberContract: loads group info for the member screen and quits a
 * group.
 */
public class GroupSettingPresenter extends MvpBasePresenter implements GroupMemberContract.Presenter {

    /**
     * Each is reused across calls and cancelled before being passed to the model again.
     */
    private ApiObserver infoRequest, quitRequest;
    /**
     * Serves both the info load and the quit call.
     */
    private GroupInfoModel repository = new GroupInfoModel();

    @Override
    public void attachView(MvpView view) {
        bindView((GroupMemberContract.View) view);
    }

    public void bindView(GroupMemberContract.View view) {
        super.attachView(view);
        // Created after super.attachView so getMvpView() is the newly bound view.
        infoRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                onMemberLoaded((DBGroupInfoBean) o);
            }

            public void onMemberLoaded(DBGroupInfoBean bean) {
                // A detached or null result stores nothing; no dismissLoading is called on this
                // path.
                if (!isViewAttached()) return;
                if (bean != null) {
                    GroupDbHelper.saveGroupInfo(bean);
                    // Only roles 0, 1 and 2 with a non-empty group id refresh the group row; other
                    // beans have their info saved and shown only.
                    if (!StringUtils.isEmpty(bean.getGroup_id()) && (bean.getRole() == 1||bean.getRole() == 0 ||bean.getRole() == 2)) {
                        // The row is rebuilt from the server bean, and the stored mute value is
                        // then copied onto it. If the stored row is muted, the saved row stays
                        // muted whatever the bean says; with no stored row, mute is whatever
                        // toGroupBean set.
                        DBGroupBean groupBean = GroupDbHelper.toGroupBean(bean);
                        DBGroupBean group = GroupDbHelper.getGroup(bean.getGroup_id());
                        // keep the locally stored mute setting
                        if(group != null){
                            groupBean.setMute(group.getMute());
                        }
                        // Unlike GroupNamePresenter's insert-if-absent, this always overwrites the
                        // row for qualifying beans.
                        GroupDbHelper.saveGroup(groupBean);
                    }
                    ((GroupMemberContract.View) getMvpView()).showMemberInfo(bean);
                }
            }

        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                // Load failures show a toast and report code 1.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
                ((GroupMemberContract.View) getMvpView()).showMemberError(1, apiException.getErrorMsg());
            }
        });

        quitRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                // The quit result itself is ignored; only success is reported.
                if (!isViewAttached()) return;
                ((GroupMemberContract.View) getMvpView()).onGroupQuit();
                ((GroupMemberContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            // Quit failures clear the loading set by quitGroup and report code 2 without a toast.
            @Override
            public void observerOnError(ApiException apiException) {
                ((GroupMemberContract.View) getMvpView()).dismissLoading();
                ((GroupMemberContract.View) getMvpView()).showMemberError(2, apiException.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The null checks cover a presenter that was never bound.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        if (quitRequest != null) {
            quitRequest.cancel();
        }
    }

    @Override
    public void loadGroupInfo(String groupId,String version) {
        // No loading is shown and no argument is checked before the request.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        repository.getGroupInfo(infoRequest, groupId,version);
    }

    @Override
    public void quitGroup(String roomId) {
        // Loading is shown only when a view is attached.
        if(!isViewAttached())return;
        ((GroupMemberContract.View) getMvpView()).showLoading();
        // Cancel first so a quit result from an earlier call cannot reach the view twice.
        if (quitRequest != null) {
            quitRequest.cancel();
        }
        // roomId is forwarded unchecked.
        repository.quitGroup(quitRequest, roomId);
    }

}
