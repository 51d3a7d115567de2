/*
 * Loads a group's detail and submits edits to it, keeping the local database in step with each
 * success. bindView attaches a GroupDetailContract view and builds one observer for the load and
 * one for the save. Both of them, when they succeed with a non-null bean, store the derived group
 * row and then the info. A load stores the info with saveGroupInfo, and a save stores it with
 * replaceGroupInfo. requestGroupDetail and submitGroupDetail each cancel their observer's pending
 * call, then pass that observer to GroupInfoModel, so the view has to be bound first.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupDetailContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupMemberPresenter extends MvpBasePresenter implements GroupDetailContract.Presenter {
    /**
     * Reused across calls and cancelled before each new request, so at most one load and one save
     * is pending.
     */
    private ApiObserver infoRequest, saveRequest;

    /**
     * Shared model for both the detail load and the update call.
     */
    private GroupInfoModel repository = new GroupInfoModel();

    @Override
    public void attachView(MvpView view) {
        bindView((GroupDetailContract.View) view);
    }

    public void bindView(GroupDetailContract.View view) {
        super.attachView(view);
        // Built after attaching, so it is tied to the view passed to bindView.
        infoRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                onDetailLoaded((DBGroupInfoBean) o);
            }

            public void onDetailLoaded(DBGroupInfoBean bean) {
                // A late result after detach is ignored, with no database write.
                if (!isViewAttached()) return;
                // Only a non-null bean is cached; showGroupDetail is still called when the bean is
                // null.
                if (bean != null) {
                    GroupDbHelper.insertGroup(GroupDbHelper.toGroupBean(bean));
                    GroupDbHelper.saveGroupInfo(bean);
                }
                ((GroupDetailContract.View) getMvpView()).showGroupDetail(bean);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                // Failed loads show a toast and pass the same message to showError, with no
                // dismissLoading on this path.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
                ((GroupDetailContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });

        saveRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                onDetailSaved((DBGroupInfoBean) o);
            }

            public void onDetailSaved(DBGroupInfoBean bean) {
                // After detach, the save result is neither stored nor reported.
                if (!isViewAttached()) return;
                // Unlike the load path, a save replaces the stored info rather than saving it,
                // then notifies onGroupDetailUpdated and dismisses loading.
                if (bean != null) {
                    GroupDbHelper.insertGroup(GroupDbHelper.toGroupBean(bean));
                    GroupDbHelper.replaceGroupInfo(bean);
                }
                ((GroupDetailContract.View) getMvpView()).onGroupDetailUpdated();
                ((GroupDetailContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                // A failed save dismisses the loading state shown by submitGroupDetail before
                // showing the error.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
                ((GroupDetailContract.View) getMvpView()).dismissLoading();
                ((GroupDetailContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Either observer may be null if bindView never ran.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        if(saveRequest!=null){
            saveRequest.cancel();
        }
    }

    @Override
    public void requestGroupDetail(String groupId, String version) {
        // No emptiness check is done on groupId; groupId and version are forwarded as received.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        repository.getGroupInfo(infoRequest, groupId, version);
    }

    @Override
    public void submitGroupDetail(String roomId, String roomName, String introduction,
                                  String background, String myAlias,String disturb) {
        // Nothing is sent while detached, and the loading state is shown before roomId is checked.
        if(!isViewAttached())return;
        ((GroupDetailContract.View) getMvpView()).showLoading();
        if (StringUtils.isEmpty(roomId)) return;

        // Cancelling the pending save keeps a stale response from reaching the view.
        if (saveRequest != null) {
            saveRequest.cancel();
        }
        // The six values are passed positionally to updateGroupInfo in the order received.
        repository.updateGroupInfo(saveRequest, roomId, roomName, introduction, background, myAlias,disturb);
    }
}
