/*
 * Runs the admin actions on a group member: promoting to admin, removing admin rights and banning.
 * attachEditView must run first, since it binds the view and builds one ApiObserver per action;
 * each public action checks its ids, cancels that action's observer and hands it to GroupInfoModel
 * to receive the result. On success the observer shows a numeric status for the action and hides
 * loading; on failure it toasts the server message, hides loading and reports the same number
 * through showStatusError. cancelRequestOnDestroy cancels all three observers.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.contract.GroupStatusContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;

public class GroupEditPresenter extends MvpBasePresenter implements GroupStatusContract.Presenter {

    private GroupInfoModel repository;
    /**
     * One reusable observer per action, created in attachEditView and null until then.
     */
    private ApiObserver    setAdminRequest;
    private ApiObserver    removeAdminRequest;
    private ApiObserver    banRequest;

    public GroupEditPresenter() {
        this.repository = new GroupInfoModel();
    }

    /**
     * The view must implement GroupStatusContract.View2, since it is cast without a check.
     */
    @Override
    public void attachView(MvpView view) {
        attachEditView((GroupStatusContract.View2) view);
    }

    public void attachEditView(GroupStatusContract.View2 view) {
        super.attachView(view);
        // Status code 2 marks set-admin; the same code goes to showStatusError so the view can
        // tell which action failed.
        this.setAdminRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object object) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupStatusContract.View2) getMvpView()).showStatus(2);
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error.getErrorMsg());
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
                ((GroupStatusContract.View2) getMvpView()).showStatusError(2, error.getErrorMsg());

            }
        });
        // Code 3 identifies remove-admin in both the success and the error report.
        this.removeAdminRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object object) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupStatusContract.View2) getMvpView()).showStatus(3);
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                if (!isViewAttached()) {
                    return;
                }
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error.getErrorMsg());
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
                ((GroupStatusContract.View2) getMvpView()).showStatusError(3, error.getErrorMsg());
            }
        });
        // Code 4 identifies the ban action in both reports.
        this.banRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object object) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupStatusContract.View2) getMvpView()).showStatus(4);
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                if (!isViewAttached()) {
                    return;
                }
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error.getErrorMsg());
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
                ((GroupStatusContract.View2) getMvpView()).showStatusError(4, error.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (setAdminRequest != null) {
            setAdminRequest.cancel();
        }
        if (removeAdminRequest != null) {
            removeAdminRequest.cancel();
        }
        if (banRequest != null) {
            banRequest.cancel();
        }
    }

    @Override
    public void setAdmin(String groupIds, String userId) {
        // When either id is empty the call returns with no request and no callback to the view.
        if (StringUtils.isEmpty(groupIds) || StringUtils.isEmpty(userId)) {
            return;
        }
        // Cancels whatever this observer is tracking before it is reused for the new request.
        if (setAdminRequest != null) {
            setAdminRequest.cancel();
        }
        repository.setAdmin(setAdminRequest, groupIds, userId);
    }

    @Override
    public void removeAdmin(String groupIds, String userId) {
        if (StringUtils.isEmpty(groupIds) || StringUtils.isEmpty(userId)) {
            return;
        }
        if (removeAdminRequest != null) {
            removeAdminRequest.cancel();
        }
        repository.removeAdmin(removeAdminRequest, groupIds, userId);
    }

    @Override
    public void banMember(String groupIds, String userId) {
        if (StringUtils.isEmpty(groupIds) || StringUtils.isEmpty(userId)) {
            return;
        }
        if (banRequest != null) {
            banRequest.cancel();
        }
        repository.banMember(banRequest, groupIds, userId);
    }

}
