/*
 * Builds requests for the follow and fan lists and for follow and unfollow actions on FocusApi.
 * Each method maps its request through HttpResultFunc and hands the observable, with the caller's
 * observer, to BaseModel's makeSubscribe. Callers reach one shared instance through getInstance
 * and get results only through the observer they pass.
 */
package com.evmebex.android.friends.model;

import com.evmebex.android.friends.api.FocusApi;
import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class FocusonModel extends BaseModel {
    /**
     * 静态内部类持有单例
     */
    private static class Holder {
        private static final FocusonModel instance = new FocusonModel();
    }

    private FocusonModel() {
    }

    public static final FocusonModel getInstance() {
        return FocusonModel.Holder.instance;
    }

    /**
     * Called at the start of every request. It fetches FocusApi from ServiceHolder through
     * getRetrofitService each time rather than caching it in this class.
     */
    private synchronized FocusApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(FocusApi.class);
    }

    /**
     * 获取关注用户列表
     */
    public void loadFocusonList(String type, String userId, String pageNo,
                                String pageSize, String content, Observer<FocusonItem> observer) {
        // The constant first argument and the result mapping are the same in both list loads. They
        // differ only in the arguments they are given.
        Observable<FocusonItem> observable = getService()
                .getFocusonList("1", type, userId, pageNo, pageSize, content)
                .map(new HttpResultFunc<FocusonItem>());

        makeSubscribe(observable, observer);
    }

    /**
     * 获取粉丝用户列表
     */
    public void loadFansList(String type, String userId, String pageNo,
                             String pageSize, String content, Observer<FocusonItem> observer) {
        // Builds the same request as loadFocusonList: getFocusonList with the constant "1" placed
        // ahead of the caller's arguments.
        Observable<FocusonItem> observable = getService()
                .getFocusonList("1", type, userId, pageNo, pageSize, content)
                .map(new HttpResultFunc<FocusonItem>());

        makeSubscribe(observable, observer);
    }

    /**
     * 关注用户
     */
    public void followUser(String userId, String targetId, Observer<FocusonState> observer) {
        // The stored user id is read from UserStore when the call is made and sent ahead of userId
        // and targetId, so a change of stored user applies from the next follow.
        Observable<FocusonState> observable = getService()
                .follow("3", UserStore.getHxUserId(), userId, targetId)
                .map(new HttpResultFunc<FocusonState>());

        makeSubscribe(observable, observer);
    }

    /**
     * 取消关注用户
     */
    public void unfollowUser(String userId, String targetId, Observer<FocusonState> observer) {
        // Same shape as followUser, but it calls unfollow with its own constant first argument.
        Observable<FocusonState> observable = getService()
                .unfollow("2", UserStore.getHxUserId(), userId, targetId)
                .map(new HttpResultFunc<FocusonState>());

        makeSubscribe(observable, observer);
    }
}
