/*
 * Loads another user's profile and game list for a view, caches the result in the local database,
 * and updates matching friend data. bindView must run first, since it creates the one ApiObserver
 * that loadUserGames passes to the model. A successful response is shown at once while it is saved
 * on a background task; a failure ends loading and shows a toast. removeUserGame reads the cached
 * record back on an IO thread and shows it on the main thread.
 */
package com.evmebex.android.me.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.UserGameListContract;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.UserInfoModel;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends MvpBasePresenter implements UserGameListContract.UserGameListPresenter {

    /**
     * Created once per bindView and shared by every loadUserGames call; cancelled on destroy and
     * before each new load.
     */
    private ApiObserver apiObserver;
    /**
     * Set by loadUserGames and used later as the lookup key by removeUserGame and
     * updateFriendInfo.
     */
    private String userId;

    @Override
    public void attachView(MvpView mvpView) {
        // Casts to the contract view, so attaching any other MvpView throws ClassCastException.
        bindView((UserGameListContract.UserGameListView) mvpView);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (apiObserver != null) apiObserver.cancel();
    }

    public void bindView(UserGameListContract.UserGameListView view) {
        super.attachView(view);
        // Success and failure are routed to handleUserInfo and handleError, which both return
        // early once the view is detached, so late responses are dropped.
        apiObserver = new ApiObserver<V2UserInfoAndGameInfoListModle>(null,
                data -> handleUserInfo(data), exception -> handleError(exception));
    }

    private void handleUserInfo(V2UserInfoAndGameInfoListModle modle) {
        if (!isViewAttached()) return;
        if (modle != null) {
            // Saving runs on an IO thread bound to the lifecycle provider while the view is
            // updated right away, so the display does not wait for the database. The task's return
            // value is not used.
            RxUtils.io(getLifecycleProvider(), new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object... objects) {
                    saveUserInfo(modle);
                    return "";
                }
            });
            ((UserGameListContract.UserGameListView) getMvpView()).showUserGameDetail(modle);
        } else {
            ((UserGameListContract.UserGameListView) getMvpView()).onLoadComplete();
        }
    }

    private void handleError(ApiException exception) {
        if (!isViewAttached()) return;
        ((UserGameListContract.UserGameListView) getMvpView()).onLoadComplete();
        // The message comes from the ApiException and is shown with the application context.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), exception.getErrorMsg());
    }


    @Override
    public void loadUserGames(String userId) {
        // Cancels the previous request on the shared observer before it is reused for the new one.
        if (this.apiObserver != null) apiObserver.cancel();
        // Stored before the fetch so that saveUserInfo, run later from the response, compares
        // against the same user id.
        this.userId = userId;
        // The caller's identity comes from UserStore; userId is the queried user.
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(getLifecycleProvider(),
                UserStore.getHxUserId(), UserStore.getHxUserToken(), userId, this.apiObserver);
    }

    @Override
    public void removeUserGame(String userId) {
        // If nothing is cached for the stored id, the emitter completes without onNext, so the
        // view is not called.
        Observable.create(new ObservableOnSubscribe<V2UserInfoAndGameInfoListModle>() {
            @Override
            public void subscribe(ObservableEmitter<V2UserInfoAndGameInfoListModle> emitter) throws Exception {
                V2UserInfoAndGameInfoListModle modle = DaoFactory.getUserInfoModelManager().getUserInfo(UserInfoPresenter.this.userId);
                if (modle != null) {
                    emitter.onNext(modle);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showUserGames((V2UserInfoAndGameInfoListModle) o);
                    }

                    public void showUserGames(V2UserInfoAndGameInfoListModle modle) {
                        if (!isViewAttached()) return;
                        ((UserGameListContract.UserGameListView) getMvpView()).showUserGames(modle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view is not told.
                        Log.e("", "Throwable   Throwable");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void saveUserInfo(V2UserInfoAndGameInfoListModle modle) {
        if (modle != null) {
            String strJson = new Gson().toJson(modle);
            // Must run before the save below, because it compares the incoming update_time with
            // the record stored earlier. Once saved, the two times would be equal, and no friend
            // update or refresh would happen.
            updateFriendInfo(modle);
            // Keyed by the model's own user id, storing the whole model as Gson JSON.
            UserInfoModel model = new UserInfoModel(modle.getUserinfo().getUser_id(), strJson);
            DaoFactory.getUserInfoModelManager().save(model);
            UserInfoSync.saveUser(modle.getUserinfo());
        }
    }

    public void updateFriendInfo(V2UserInfoAndGameInfoListModle modle) {
        V2UserInfoAndGameInfoListModle localModel = DaoFactory.getUserInfoModelManager().getUserInfo(userId);
        if (DaoFactory.getFriendsManager().exists(userId) && localModel != null) {
            String localTime = localModel.getUserinfo().getUpdate_time();
            String updateTime = modle.getUserinfo().getUpdate_time();
            // The times are parsed as integers and compared numerically. For example, local "1600"
            // and incoming "1700" trigger the update, while equal times or either one empty skip
            // it.
            if (!StringUtils.isEmpty(localTime) && !StringUtils.isEmpty(updateTime) && Integer.valueOf(updateTime).longValue() > Integer.valueOf(localTime).longValue()) {
                FriendsEntity friendsEntity = DaoFactory.getFriendsManager().findByUserId(userId);
                // Only username, gouhao and update_time are copied into the existing friend row
                // before it is saved.
                if (modle.getUserinfo() != null && friendsEntity != null) {
                    friendsEntity.setUsername(modle.getUserinfo().getUsername());
                    friendsEntity.setGouhao(modle.getUserinfo().getGouhao());
                    friendsEntity.setUpdate_time(modle.getUserinfo().getUpdate_time());
                    DaoFactory.getFriendsManager().saveFriend(friendsEntity);
                }

                // The refresh events and the contact sync fire even when no friend row was found,
                // in which case a null entity is handed to updateTag.
                EventBus.getDefault().post(new EventRefreshFriendList());

                ContactSyncManager.updateTag(friendsEntity);

                EventBus.getDefault().post(new EventRefreshTagList());
            }

        }
    }
}
