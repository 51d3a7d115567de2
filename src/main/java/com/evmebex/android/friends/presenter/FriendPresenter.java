/*
 * Connects a follow-list screen to FocusonModel through three ApiObservers built when the view
 * attaches: one for loading the list and one each for follow and unfollow. They are reused for
 * every request and cancelled together in cancelRequestOnDestroy. A list result becomes either a
 * list or an empty state, and its count is not stored. A follow success marks the user followed in
 * the local database, an unfollow success goes through UserRelationHelper, and two error codes
 * still pass a parsed state to the view.
 */
package com.evmebex.android.friends.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.model.FocusonModel;
import com.evmebex.android.friends.contract.FriendContract;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DaoFactory;

import java.util.ArrayList;

public class FriendPresenter extends MvpBasePresenter
        implements FriendContract.Presenter {
    /**
     * Null until attachFriendView runs. loadFocusonList, followUser and unfollowUser hand these
     * fields straight to the model, so the view must be attached first.
     */
    private ApiObserver<FocusonItem> listObserver;
    private ApiObserver<FocusonState> followObserver;
    private ApiObserver<FocusonState> unfollowObserver;
    /**
     * Holds the id from the latest followUser call for use on that call's success. Overlapping
     * follows leave only the last id.
     */
    private String followTargetId;

    @Override
    public void attachView(MvpView mvpView) {
        // The cast limits attachView to FriendContract.View2 and throws ClassCastException for any
        // other view.
        attachFriendView((FriendContract.View2) mvpView);
    }

    public void attachFriendView(FriendContract.View2 view) {
        // super.attachView runs before the observers are built, so isViewAttached is already true
        // for any callback.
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
                            // data.getCount() is passed to the view unchanged; no helper stores it
                            // here.
                            if (list != null && list.size() > 0) {
                                ((FriendContract.View2) getMvpView()).showList(data.getCount(), list);
                            } else {
                                ((FriendContract.View2) getMvpView()).showEmpty();
                            }
                        } else {
                            ((FriendContract.View2) getMvpView()).showEmpty();
                        }
                    }


                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        ((FriendContract.View2) getMvpView()).showLoadError();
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
                        // Only the success path updates relation state through UserRelationHelper;
                        // the error branches forward to the view without it.
                        UserRelationHelper.handleFocusState(data);
                        ((FriendContract.View2) getMvpView()).onUnfollowResult(data);
                    }


                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        // 这两个错误码的 data 中仍带有关注状态
                        if (e.getErrorCode() == -9999) {
                            // Serializing e.getData() to JSON and parsing it back turns the
                            // untyped payload into FocusonState. A null result means the view is
                            // not called.
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                ((FriendContract.View2) getMvpView()).onUnfollowResult(data);
                            }
                        } else if (e.getErrorCode() == -9998) {
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                // For -9998 the relation is overwritten with "1", and the toast
                                // after this block shows whether or not data parsed.
                                data.setRelation("1");
                                ((FriendContract.View2) getMvpView()).onUnfollowResult(data);
                            }
                            ToastUtil.showToast(e.getErrorMsg());
                        } else {
                            // Other codes only produce a toast, and onUnfollowResult is not
                            // called.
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
                        // Runs before the attachment check, so the database is updated even after
                        // the view detaches.
                        DaoFactory.getFriendsManager().markFollowed(followTargetId);
                        if (!isViewAttached()) return;
                        ((FriendContract.View2) getMvpView()).onFollowResult(data);
                    }


                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (!isViewAttached()) return;
                        // The branches match the unfollow observer but report through
                        // onFollowResult, and markFollowed is skipped on these errors.
                        if (e.getErrorCode() == -9999) {
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                ((FriendContract.View2) getMvpView()).onFollowResult(data);
                            }

                        } else if (e.getErrorCode() == -9998) {
                            FocusonState data = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            if (null != data){
                                data.setRelation("1");
                                ((FriendContract.View2) getMvpView()).onFollowResult(data);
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
        // The null checks cover destruction before attachView has built the observers.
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
    public void loadFocusonList(int type, String userId, String pageNo, String pageSize, String keyword) {
        // The int type becomes a string by concatenation, so 0 is sent as "0".
        FocusonModel.getInstance().loadFocusonList(type + "", userId, pageNo, pageSize, keyword, listObserver);
    }

    @Override
    public void followUser(String userId, String targetId) {
        // userId is the user to follow; targetId only names the calling screen.
        followTargetId = userId;
        FocusonModel.getInstance().followUser(userId, targetId, followObserver);
    }

    @Override
    public void unfollowUser(String userId, String targetId) {
        // Unfollow records no id and has no local database step on its success path.
        FocusonModel.getInstance().unfollowUser(userId, targetId, unfollowObserver);
    }
}
