/*
 * Connects a fan list screen to FocusonModel. When a view attaches, it creates three ApiObservers,
 * one for list loads and one each for follow and unfollow. These observers are reused for every
 * request until cancelRequestOnDestroy cancels them. Every callback checks that the view is still
 * attached before touching it, except that a follow success first writes to the local database.
 * When the listed user is the signed-in user, the returned count is also stored through
 * UserRelationHelper.
 */
package com.evmebex.android.friends.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.model.FocusonModel;
import com.evmebex.android.friends.contract.FocusonContract;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;

import java.util.ArrayList;

public class FocusonPresenter extends MvpBasePresenter
        implements FocusonContract.Presenter {
    /**
     * These stay null until attachFocusonView runs, and the request methods pass them straight to
     * the model, so the view must be attached before any load, follow or unfollow.
     */
    private ApiObserver<FocusonItem> listObserver;
    private ApiObserver<FocusonState> followObserver;
    private ApiObserver<FocusonState> unfollowObserver;

    /**
     * Set by loadFansList and read when the list arrives, to decide whether the returned count
     * belongs to the signed-in user.
     */
    private String targetUserId;
    /**
     * Set by followUser and read on success to mark that user as followed locally. A second follow
     * issued before the first returns overwrites it, so both successes mark the later id.
     */
    private String followTargetId;

    @Override
    public void attachView(MvpView mvpView) {
        // The cast means only a FocusonContract.View2 can attach; any other MvpView throws
        // ClassCastException.
        attachFocusonView((FocusonContract.View2) mvpView);
    }

    public void attachFocusonView(FocusonContract.View2 view) {
        // The base attach runs first so that isViewAttached and getMvpView already reflect this
        // view when the observers' callbacks fire.
        super.attachView(view);
        listObserver = new ApiObserver<FocusonItem>(
                null,
                new ApiObserver.NextListener<FocusonItem>() {
                    @Override
                    public void observerOnNext(FocusonItem data) {
                        onListLoaded(data);
                    }

                    public void onListLoaded(FocusonItem data) {
                        if (!isViewAttached()) return;
                        if (data != null) {
                            ArrayList<FocusonBean> list = data.getList();
                            // A null data, a null list and an empty list all lead to showEmpty;
                            // only a non-empty list reaches showList.
                            if (list != null && list.size() > 0) {
                                String count = data.getCount();
                                // The count is stored only when targetUserId is non-empty and
                                // equals the stored user id. For example, "42" against "42" stores
                                // it, while "42" against "7" only shows the list.
                                if (!StringUtils.isEmpty(targetUserId) && targetUserId.equals(UserStore.getHxUserId())) {
                                    UserRelationHelper.updateVermicelliCount(count);
                                }
                                ((FocusonContract.View2) getMvpView()).showList(count, list);
                            } else {
                                ((FocusonContract.View2) getMvpView()).showEmpty();
                            }
                        } else {
                            ((FocusonContract.View2) getMvpView()).showEmpty();
                        }
                    }


                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        ((FocusonContract.View2) getMvpView()).showLoadError();
                        ToastUtil.showToast(e.getErrorMsg());
                    }


                }
        );
        unfollowObserver = new ApiObserver<FocusonState>(
                null,
                new ApiObserver.NextListener<FocusonState>() {
                    @Override
                    public void observerOnNext(FocusonState data) {
                        onStateChanged(data);
                    }

                    public void onStateChanged(FocusonState data) {
                        if (!isViewAttached()) return;
                        // Relation state is updated through UserRelationHelper before the view is
                        // told, and only on success; the error branches below skip this step.
                        UserRelationHelper.handleFocusState(data);
                        ((FocusonContract.View2) getMvpView()).onUnfollowResult(data);
                    }


                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        // 这两个错误码的 data 中仍带有关注状态
                        if (e.getErrorCode() == -9999) {
                            // Writing e.getData() to a JSON string and parsing it back turns the
                            // untyped payload into a FocusonState. If parsing yields null, the
                            // view is not called.
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                ((FocusonContract.View2) getMvpView()).onUnfollowResult(data);
                            }

                        } else if (e.getErrorCode() == -9998) {
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                // For -9998 the relation is forced to "1" before the view receives
                                // it. The toast below shows even when data is null.
                                data.setRelation("1");
                                ((FocusonContract.View2) getMvpView()).onUnfollowResult(data);
                            }
                            ToastUtil.showToast(e.getErrorMsg());
                        } else {
                            // Any other code only shows the message, so the view receives no
                            // unfollow result for it.
                            ToastUtil.showToast(e.getErrorMsg());
                        }
                    }


                }
        );
        followObserver = new ApiObserver<FocusonState>(
                null,
                new ApiObserver.NextListener<FocusonState>() {
                    @Override
                    public void observerOnNext(FocusonState data) {
                        onFollowStateChanged(data);
                    }

                    public void onFollowStateChanged(FocusonState data) {
                        // markFollowed runs before the attachment check, so the local database
                        // records the follow even after the view has gone.
                        DaoFactory.getFriendsManager().markFollowed(followTargetId);
                        if (!isViewAttached()) return;
                        ((FocusonContract.View2) getMvpView()).onFollowResult(data);
                    }


                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        // Handled like the unfollow error path but reported through
                        // onFollowResult. markFollowed is not called for either error code.
                        if (e.getErrorCode() == -9999) {
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                ((FocusonContract.View2) getMvpView()).onFollowResult(data);
                            }
                        } else if (e.getErrorCode() == -9998) {
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                data.setRelation("1");
                                ((FocusonContract.View2) getMvpView()).onFollowResult(data);
                            }
                            ToastUtil.showToast(e.getErrorMsg());
                        } else {
                            ToastUtil.showToast(e.getErrorMsg());
                        }
                    }


                }
        );
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Each observer is null-checked because destruction can happen without attachView ever
        // having created them.
        if (null != listObserver) {
            listObserver.cancel();
        }
        if (null != followObserver) {
            followObserver.cancel();
        }
        if (null != unfollowObserver) {
            unfollowObserver.cancel();
        }
    }

    @Override
    public void loadFansList(int type, String userId, String pageNo, String pageSize, String keyword,String targetUserId) {
        this.targetUserId = targetUserId;
        // The int type becomes a string by concatenation; for example, 2 is sent as "2".
        FocusonModel.getInstance().loadFansList(type + "", userId, pageNo, pageSize, keyword, listObserver);
    }


    @Override
    public void followUser(String userId, String targetId) {
        // followTargetId takes the same first id that is handed to the model, so the later local
        // mark matches the request that was sent.
        followTargetId = userId;
        FocusonModel.getInstance().followUser(userId, targetId, followObserver);
    }

    @Override
    public void unfollowUser(String userId, String targetId) {
        // No id is recorded here; local relation state changes only through UserRelationHelper
        // when the request succeeds.
        FocusonModel.getInstance().unfollowUser(userId, targetId, unfollowObserver);
    }
}
