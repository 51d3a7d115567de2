/*
 * Lazily created singleton that requests a user's info together with their game list through
 * UserInfoApi. The response is unwrapped by HttpResultFunc and subscribed through
 * BaseModel.makeSubscribe tied to the caller's lifecycle provider.
 */
package com.evmebex.android.me.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.me.api.UserInfoApi;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class UserInfoAndGameModel extends BaseModel{
    private static UserInfoAndGameModel instance;

    /**
     * The lock makes concurrent first calls share one instance.
     */
    public static synchronized UserInfoAndGameModel getInstance(){
        if(instance == null){
            instance = new UserInfoAndGameModel();
        }
        return instance;
    }

    private UserInfoAndGameModel() {

    }

    private UserInfoApi getService() {
        // The service is looked up from ServiceHolder on every call rather than cached.
        return ServiceHolder.getInstance().getRetrofitService(UserInfoApi.class);

    }

    public void fetchUserGameInfo(com.trello.rxlifecycle2.LifecycleProvider lifecycle,String userId, String token, String relativeId, Observer<V2UserInfoAndGameInfoListModle> observer){
        // relativeId is passed to getUserInfo along with the caller's id and token.
        Observable<V2UserInfoAndGameInfoListModle> observable = getService().getUserInfo(userId, token,relativeId)
                .map(new HttpResultFunc<V2UserInfoAndGameInfoListModle>());
        makeSubscribe(lifecycle, observable, observer);
    }
}
