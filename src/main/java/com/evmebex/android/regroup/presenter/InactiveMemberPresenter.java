/*
 * Lists a group's inactive members and removes one, reporting to an InactiveMembersContract view.
 * The listing goes through GroupExtraModel and the removal through GroupInfoModel.banMember, each
 * with its own observer built in bindView. A successful load always hands the view either a
 * non-empty list or null, never an empty list, and then dismisses loading. Both request methods
 * cancel their observer's pending call before reusing it.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.regroup.contract.InactiveMembersContract;
import com.evmebex.android.regroup.model.GroupExtraModel;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;

import java.util.List;

public class InactiveMemberPresenter extends MvpBasePresenter implements InactiveMembersContract.Presenter {

    /**
     * Reused observers, cancelled before each new call and again in cancelRequestOnDestroy.
     */
    private ApiObserver loadRequest,removeRequest;

    /**
     * Used only for removing a member.
     */
    private GroupInfoModel repository = new GroupInfoModel();

    /**
     * Used only for fetching the inactive-member list.
     */
    private GroupExtraModel inactiveRepository = new GroupExtraModel();

    @Override
    public void attachView(MvpView view) {
        bindView((InactiveMembersContract.View) view);
    }

    public void bindView(InactiveMembersContract.View view){
        // loadRequest is built before super.attachView, so getMvpView() here may return the
        // previous view or null rather than the one being bound.
        loadRequest=new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                // Unchecked cast: a payload that is not a List fails here, and element types are
                // not checked at this point.
                onMembersLoaded((List<GroupInactionMembersEntity>) o);
            }

            public void onMembersLoaded(List<GroupInactionMembersEntity> members){
                // After detach the list is dropped and loading is not dismissed.
                if(!isViewAttached())return;
                // Normalises the result: an empty list or null reaches the view as null, while a
                // list of, for example, three members is passed through unchanged.
                if(members!=null&&!members.isEmpty()){
                    ((InactiveMembersContract.View) getMvpView()).showInactiveMembers(members);
                }else {
                    ((InactiveMembersContract.View) getMvpView()).showInactiveMembers(null);
                }
                ((InactiveMembersContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            // Load failures clear loading and show the message, with no toast.
            @Override
            public void observerOnError(ApiException apiException) {
                ((InactiveMembersContract.View) getMvpView()).dismissLoading();
                ((InactiveMembersContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });
        // removeRequest is built after attaching and so gets the new view.
        super.attachView(view);
        removeRequest=new ApiObserver<>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                // The payload of a member removal is ignored.
                if(!isViewAttached())return;
                ((InactiveMembersContract.View) getMvpView()).onInactiveMemberRemoved();
                ((InactiveMembersContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            // Removal failures are reported the same way as load failures.
            @Override
            public void observerOnError(ApiException apiException) {
                ((InactiveMembersContract.View) getMvpView()).dismissLoading();
                ((InactiveMembersContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Both are checked for null because either may be unset if bindView never ran.
        if(removeRequest!=null){
            removeRequest.cancel();
        }
        if(loadRequest!=null){
            loadRequest.cancel();
        }
    }

    @Override
    public void requestInactiveMembers(String userId,String groupId) {
        // When detached, this returns before cancelling, so an earlier pending load keeps running.
        if(!isViewAttached())return;
        // Cancelling comes before showLoading, so only the newest load dismisses it.
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        ((InactiveMembersContract.View) getMvpView()).showLoading();
        // The model takes userId before groupId, the order this method receives them.
        inactiveRepository.getInactiveMembers(loadRequest,userId,groupId);
    }

    @Override
    public void removeInactiveMember(String grouId, String userId, String inactiveId) {
        // No attach check here, so a removal can start while detached, and its result is then
        // dropped by the isViewAttached check.
        if (removeRequest != null) {
            removeRequest.cancel();
        }
        // Only groupId and inactiveId go to the model (userId is not sent), and no loading state is
        // shown.
        repository.banMember(removeRequest,grouId,inactiveId);
    }
}
