/*
 * Builds friend-list, block, unblock, blacklist and add-friend requests on FriendApi. Each is
 * mapped through HttpResultFunc and handed, with the caller's observer, to makeSubscribe. Unlike
 * the follow model, callers supply the user id and token themselves rather than having them read
 * from a store, and every result is typed Object.
 */
package com.evmebex.android.friends.model;

import com.evmebex.android.friends.api.FriendApi;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class FriendModel extends BaseModel {
    /**
     * 静态内部类持有单例
     */
    private static class Holder {
        private static final FriendModel instance = new FriendModel();
    }

    private FriendModel() {
    }

    public static final FriendModel getInstance() {
        return Holder.instance;
    }

    /**
     * FriendApi comes from ServiceHolder's getPlutoService, a different source from the follow
     * model's getRetrofitService. It is looked up again on every request.
     */
    private synchronized FriendApi getService() {
        return ServiceHolder.getInstance().getPlutoService(FriendApi.class);
    }

    /**
     * 获取好友列表
     */
    public void getFriends(String userId, String token, String hash, Observer<Object> observer) {
        // hash is forwarded unchanged alongside the id and token.
        Observable<Object> observable = getService()
                .getFriends(userId, token, hash)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 拉黑
     */
    public void block(String userId, String token, String friendId, Observer<Object> observer) {
        // The friendId value is passed through unchanged, so null or empty values reach the
        // request as given.
        Observable<Object> observable = getService()
                .block(userId, token, friendId)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 取消拉黑
     */
    public void unblock(String userId, String token, String friendId, Observer<Object> observer) {
        Observable<Object> observable = getService()
                .unblock(userId, token, friendId)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 获取黑名单
     */
    public void getBlacklist(String userId, String token, Observer<Object> observer) {
        // Only the user id and token are sent. The observer gets no payload beyond success or failure.
        Observable<Object> observable = getService()
                .getBlacklist(userId, token)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }

    /**
     * 加好友请求
     */
    public void addFriend(String userId, String token, String friendId, String reason, Observer<Object> observer) {
        // reason is forwarded as given, next to the target friendId.
        Observable<Object> observable = getService()
                .addFriend(userId, token, friendId, reason)
                .map(new HttpResultFunc<Object>());

        makeSubscribe(observable, observer);
    }
}
