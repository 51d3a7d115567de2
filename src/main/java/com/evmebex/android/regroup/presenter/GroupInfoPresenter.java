/*
 * Loads one group's info and saves edits to it over the network, then reports each result to a
 * GroupInfoContract view. bindView attaches the view and builds two reusable observers: one for
 * the load, one for the save. requestGroupInfo and updateGroupInfo each cancel their observer's
 * pending call before handing the same observer to GroupInfoModel, so a view must be bound first.
 * A successful save writes the group and its info to the local database through GroupDbHelper
 * before the view hears of it.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupInfoContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.dao2.GroupDbHelper;

public class GroupInfoPresenter extends MvpBasePresenter implements GroupInfoContract.Presenter {

    /**
     * Both observers are built once per bindView and reused by every call, which is why each
     * request cancels the previous one first.
     */
    private ApiObserver infoRequest,saveRequest;

    /**
     * Issues the network calls and delivers their results to whichever observer it is given.
     */
    private GroupInfoModel repository=new GroupInfoModel();

    @Override
    public void attachView(MvpView view) {
        // A view that does not implement GroupInfoContract.View fails here with a
        // ClassCastException.
        bindView((GroupInfoContract.View) view);
    }

    public void bindView(GroupInfoContract.View view){
        super.attachView(view);
        // Built after super.attachView so that getMvpView() returns the view just bound.
        infoRequest=new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                onInfoLoaded((DBGroupInfoBean) o);
            }

            public void onInfoLoaded(DBGroupInfoBean bean){
                // Results that arrive after the view has detached are dropped.
                if(!isViewAttached())return;
                // A null bean shows nothing and raises no error.
                if(bean!=null){
                    ((GroupInfoContract.View) getMvpView()).showGroupInfo(bean);
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                ToastUtil.showToast(apiException.getErrorMsg());
                ((GroupInfoContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });

        saveRequest=new ApiObserver<>(getMvpView(), new ApiObserver.NextListener() {
            @Override
            public void observerOnNext(Object o) {
                onInfoSaved((DBGroupInfoBean) o);
            }
            public void onInfoSaved(DBGroupInfoBean bean){
                if(!isViewAttached())return;
                // The bean goes to the database only when non-null, but onGroupInfoSaved is called
                // either way, so the view may receive null.
                if(bean!=null){
                    GroupDbHelper.insertGroup(GroupDbHelper.toGroupBean(bean));
                    GroupDbHelper.replaceGroupInfo(bean);
                }
                ((GroupInfoContract.View) getMvpView()).onGroupInfoSaved(bean);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                ((GroupInfoContract.View) getMvpView()).dismissLoading();
                // On a failed save, loading is dismissed before the toast and the error are shown.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),apiException.getErrorMsg());
                ((GroupInfoContract.View) getMvpView()).showError(apiException.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The null checks cover a presenter that was never bound.
        if(infoRequest!=null){
            infoRequest.cancel();
        }
        if(saveRequest!=null){
            saveRequest.cancel();
        }
    }

    @Override
    public void requestGroupInfo(String groupId, String userId) {
        // userId is only checked for emptiness and is not forwarded; the model receives an empty
        // version.
        if(StringUtils.isEmpty(groupId)||StringUtils.isEmpty(userId))return;
        // Cancelling first means only the latest load reaches the view.
        if(infoRequest!=null){
            infoRequest.cancel();
        }
        repository.getGroupInfo(infoRequest,groupId,"");
    }

    @Override
    public void updateGroupInfo(String groupId,String groupName,String groupBulletin,String groupAvatar, String avatarImg,String avatarFrameUrl) {
        // Only groupId is checked; the other fields go to the model as given, empty or null
        // included.
        if(StringUtils.isEmpty(groupId))return;
        if(saveRequest!=null){
            saveRequest.cancel();
        }
        repository.updateGroupInfo(saveRequest,groupId,groupName,groupBulletin,groupAvatar,avatarImg,avatarFrameUrl);
    }
}
