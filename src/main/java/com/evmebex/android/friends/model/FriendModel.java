package com.evmebex.android.friends.model;

import com.evmebex.android.friends.api.FriendApi;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Singleton model for friend requests, removal and remarks. It uses the Pluto Retrofit service
 * rather than the default one.
 */
public class FriendModel extends BaseModel {
    /**
     * 静态内部类持有单例
     */
    private static class Holder {
        /**
         * The JVM initialises this lazily and thread-safely when Holder is first referenced.
         */
        private static final FriendModel instance = new FriendModel();
    }

    private FriendModel() {
    }

    public static final FriendModel getInstance() {
        return Holder.instance;
    }

    /**
     * The Pluto service is looked up on every call, and the lock serialises the lookups.
     */
    private synchronized FriendApi getService() {
        return ServiceHolder.getInstance().getPlutoService(FriendApi.class);
    }

    /**
     * 加好友请求
     */
    public void requestFriend(String userId, String targetId, String msg, Observer<Object> observer) {
        // The result is typed as Object. Callers only learn success or failure, and any failure is
        // surfaced by HttpResultFunc as an error.
        Observable<Object> observable = getService()
                .getFriends(userId, targetId, msg)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 同意加好友请求
     */
    public void acceptFriend(String userId, String targetId, String savename, Observer<Object> observer) {
        // The savename value is passed through unchanged, so null or empty values reach the
        // request as given.
        Observable<Object> observable = getService()
                .block(userId, targetId, savename)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 不同意加好友请求
     */
    public void rejectFriend(String userId, String targetId, String savename, Observer<Object> observer) {
        Observable<Object> observable = getService()
                .unblock(userId, targetId, savename)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 删除好友
     */
    public void removeFriend(String userId, String targetId, Observer<Object> observer) {
        // Only the two ids are sent. The observer gets no payload beyond success or failure.
        Observable<Object> observable = getService()
                .getBlacklist(userId, targetId)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 修改好友备注
     */
    public void updateRemark(String userId, String targetId, String savename, String comment, Observer<Object> observer) {
        // savename and comment are both forwarded. Callers must pass the existing value for any
        // field they do not mean to change.
        Observable<Object> observable = getService()
                .addFriend(userId, targetId, savename, comment)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }
}
