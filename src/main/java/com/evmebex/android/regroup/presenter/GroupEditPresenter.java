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

/**
 * Presenter for a group setting screen with three independent requests; each observer reports its
 * own status code (2, 3 or 4) to the view on success or failure.
 */
public class GroupEditPresenter extends MvpBasePresenter implements GroupStatusContract.Presenter {

    private GroupInfoModel repository;
    private ApiObserver    stateTwoRequest;
    private ApiObserver    stateThreeRequest;
    private ApiObserver    stateFourRequest;

    public GroupEditPresenter() {
        this.repository = new GroupInfoModel();
    }

    @Override
    public void attachView(MvpView view) {
        // Throws ClassCastException if the view does not implement GroupStatusContract.View2.
        attachEditView((GroupStatusContract.View2) view);
    }

    /**
     * The observers are built here, not in the constructor, because they capture getMvpView();
     * calling any request method before this passes a null observer to the model.
     */
    public void attachEditView(GroupStatusContract.View2 view) {
        super.attachView(view);
        this.stateTwoRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object object) {
                // A response can arrive after the view detaches, so the view is only touched while
                // attached.
                if (!isViewAttached()) {
                    return;
                }
                ((GroupStatusContract.View2) getMvpView()).showStatus(2);
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException error) {
                // Unlike the other two error callbacks, this one has no attachment check, so it
                // calls getMvpView() even after the view has gone.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error.getErrorMsg());
                ((GroupStatusContract.View2) getMvpView()).dismissLoading();
                ((GroupStatusContract.View2) getMvpView()).showStatusError(2, error.getErrorMsg());

            }
        });
        this.stateThreeRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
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
        this.stateFourRequest = new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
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

    /**
     * Cancels all three observers; each field is null until a view has been attached.
     */
    @Override
    public void cancelRequestOnDestroy() {
        if (stateTwoRequest != null) {
            stateTwoRequest.cancel();
        }
        if (stateThreeRequest != null) {
            stateThreeRequest.cancel();
        }
        if (stateFourRequest != null) {
            stateFourRequest.cancel();
        }
    }

    @Override
    public void enableSetting(String groupIds, String userId) {
        // Blank arguments send no request, so the view gets neither a status nor a loading
        // dismissal.
        if (StringUtils.isEmpty(groupIds) || StringUtils.isEmpty(userId)) {
            return;
        }
        // Cancelling before reuse keeps an earlier response on the same observer from reporting
        // status 2 after a newer call.
        if (stateTwoRequest != null) {
            stateTwoRequest.cancel();
        }
        // Success reports status 2 to the view.
        repository.setAdmin(stateTwoRequest, groupIds, userId);
    }

    @Override
    public void disableSetting(String groupIds, String userId) {
        if (StringUtils.isEmpty(groupIds) || StringUtils.isEmpty(userId)) {
            return;
        }
        if (stateThreeRequest != null) {
            stateThreeRequest.cancel();
        }
        // Success reports status 3; the observer is cancelled first so only the latest call
        // reports.
        repository.removeAdmin(stateThreeRequest, groupIds, userId);
    }

    @Override
    public void toggleSetting(String groupIds, String open) {
        // Here the second argument is passed on as open, not a user id, and must also be
        // non-empty.
        if (StringUtils.isEmpty(groupIds) || StringUtils.isEmpty(open)) {
            return;
        }
        if (stateFourRequest != null) {
            stateFourRequest.cancel();
        }
        // Success reports status 4.
        repository.banMember(stateFourRequest, groupIds, open);
    }

}
