/*
 * Model that sends the agree-friend request for the current user. It builds the Retrofit call with
 * ids from UserStore, maps the result through HttpResultFunc and hands it to the base class
 * subscription.
 */
package com.evmebex.android.remessages.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.remessages.api.FriendApi;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class FriendAgreeModel extends BaseModel {
    /**
     * Fetches the FriendApi implementation from the shared ServiceHolder each time it is called.
     */
    private synchronized FriendApi getApi() {
        return ServiceHolder.getInstance().getPlutoService(FriendApi.class);
    }

    public void agreeFriend(String friendId, Observer<Object> observer) {
        // The current user's id and token are read from UserStore on every call, and the caller
        // supplies only the friend id.
        Observable<Object> observable = getApi().agreeFriend(UserStore.getHxUserId(), friendId, UserStore.getHxUserToken())
                .map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }
}
