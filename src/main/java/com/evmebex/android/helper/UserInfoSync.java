/*
 * Fetches the current user's profile from the server and keeps local copies in step.
 * refreshCurrentUser requests user and game info, and on success saveUserInfo schedules work
 * through RxUtils.io. That work runs updateFriendCache, stores the whole model as JSON, then calls
 * saveUser, which rewrites the user row and the UserStore copy. onNext then broadcasts
 * ME_NOTIFY_USERINFO. The callback gets the user info as soon as the save is scheduled, or null on
 * a null result or an error.
 */
package com.evmebex.android.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.UserInfoModel;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import org.greenrobot.eventbus.EventBus;

public class UserInfoSync {


    public static void refreshCurrentUser(Callback<UserInfoBean> callback) {
        // The current user's id is passed twice, together with its token.
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(null, UserStore.getHxUserId(), UserStore.getHxUserToken(), UserStore.getHxUserId(),
                new ApiCallback<V2UserInfoAndGameInfoListModle>(null, userInfo -> onUserInfoLoaded(callback, userInfo), error -> onUserInfoError(callback, error)));
    }

    private static void onUserInfoLoaded(Callback callback, V2UserInfoAndGameInfoListModle userInfo){
        // A null result still calls back, with null, so callers must handle a missing user.
        if(userInfo != null) {
            saveUserInfo(userInfo);
            if (callback != null) {
                callback.call(userInfo.getUserinfo());
            }
        } else {
            if (callback != null) {
                callback.call(null);
            }
        }
    }

    /**
     * The error itself is discarded, so callers cannot tell a failure from an empty result.
     */
    private static void onUserInfoError(Callback callback, ApiException e){
        if (callback != null) {
            callback.call(null);
        }
    }

    /**
     * 只更新userName,gouhao,update_time
     */
    private static void updateFriendCache(V2UserInfoAndGameInfoListModle m) {
        V2UserInfoAndGameInfoListModle current = DaoFactory.getUserInfoModelManager().getUserInfo(UserStore.getHxUserId());
        // Runs only when the current user exists in the friends table and a previous profile is
        // stored.
        if(DaoFactory.getFriendsManager().exists(UserStore.getHxUserId()) && current != null) {
            String uptime = current.getUserinfo().getUpdate_time();
            String newtime = m.getUserinfo().getUpdate_time();
            if (!StringUtils.isEmpty(uptime) && !StringUtils.isEmpty(newtime)) {
                // Both times must be decimal strings that fit an int, or valueOf throws. For a new
                // time of 105 against a stored 100, the friend row is updated.
                if (Integer.valueOf(newtime) > Integer.valueOf(uptime)) {
                    FriendsEntity entity = DaoFactory.getFriendsManager().findByUserId(UserStore.getHxUserId());
                    // Only the user name, gouhao and update time are copied onto the stored friend
                    // entity.
                    if (m.getUserinfo() != null) {
                        if (entity != null) {
                            //userName
                            entity.setUsername(m.getUserinfo().getUsername());
                            //gouhao
                            entity.setGouhao(m.getUserinfo().getGouhao());
                            //update_time
                            entity.setUpdate_time(m.getUserinfo().getUpdate_time());
                            DaoFactory.getFriendsManager().update(entity);
                        }
                    }
                    // The refresh events and the tag update are sent whenever the time is newer,
                    // whether or not the entity was found.
                    EventBus.getDefault().post(new EventRefreshFriendList());
                    ContactSyncManager.updateTag(entity);
                    EventBus.getDefault().post(new EventRefreshTagList());
                }
            }
        }
    }

    /**
     * 存储用户信息和游戏信息
     */
    private static void saveUserInfo(final V2UserInfoAndGameInfoListModle model) {
        if (model == null) {
            return;
        }

        RxUtils.io(null, new RxUtils.RxSimpleTask<String>() {
            @Override
            public String doSth(Object... objects) {
                String json = new Gson().toJson(model);
                // 更新缓存
                updateFriendCache(model);

                // 更新数据库
                UserInfoModel userInfoModel = new UserInfoModel(model.getUserinfo().getUser_id(), json);
                // The full serialized model is stored under the user id, replacing the earlier
                // record through save.
                DaoFactory.getUserInfoModelManager().save(userInfoModel);

                saveUser(model.getUserinfo());
                return "";
            }

            @Override
            public void onNext(String s) {
                // Sent from onNext, after doSth has finished all the database writes.
                BroadcastCenter.getInstance().action("ME_NOTIFY_USERINFO").broadcast();
            }
        });


    }

    /**
     * 更新用户信息到数据库<br/>
     * 1,UserStore的用户缓存<br/>
     * 2,数据库用户信息<br/>
     *
     * @param userInfo 服务器获取的原始数据
     */
    public static void saveUser(UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }

        String userId = userInfo.getUser_id();

        Log.e("UserState ", "UserState " + userId);

        // removeUser deletes the row and clears the UserStore copy for the current user. The store
        // therefore stays null until setUserInfo below runs.
        removeUser(userId);

        UserInfoBean dbUserInfo = DaoFactory.getUserInfoBeanManager().getUser(userId);

        // Chooses between updating and inserting based on whether a row still exists after the
        // delete above.
        if (dbUserInfo != null) {
            DaoFactory.getUserInfoBeanManager().updateUser(userInfo);
        } else {
            DaoFactory.getUserInfoBeanManager().save(userInfo);
        }

        //如果当前登陆用户的数据，更新全局缓存
        if (UserStore.isCurrentUser(userId)) {
            UserStore.setUserInfo(userInfo);
        }
    }

    /**
     * 删除用户数据
     */
    public static void removeUser(String userId) {
        // Empty ids are ignored, so nothing is deleted and the store is left alone.
        if (StringUtils.isEmptyOrNullStr(userId)) {
            return;
        }

        DaoFactory.getUserInfoBeanManager().deleteUser(userId);

        //如果是当前用户，更新全局缓存
        if (UserStore.isCurrentUser(userId)) {
            UserStore.setUserInfo(null);
        }
    }

    /**
     * 获取用户信息
     */
    public static UserInfoBean getUserInfo(String userId) {
        if (StringUtils.isEmptyOrNullStr(userId)) {
            return null;
        }

        UserInfoBean userInfoBean = DaoFactory.getUserInfoBeanManager().getUser(userId);
        if (userInfoBean != null) {
            // Missing decoration and nobility info are filled from the values held in UserStore,
            // whichever user id was requested.
            if (userInfoBean.getDecorateInfo() == null) {
                userInfoBean.setDecorateInfo(UserStore.getDecorateInfo());
            }
            if (userInfoBean.getNobilityInfo() == null) {
                userInfoBean.setNobilityInfo(UserStore.getNobilityInfo());
            }
            return userInfoBean;
        }

        return null;
    }

}
