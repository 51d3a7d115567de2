/*
 * Lazily created singleton that turns bind-phone and bind-code requests into BindGameApi calls.
 * Each Observable is mapped through HttpResultFunc and handed, with the caller's Observer, to
 * BaseModel's makeSubscribe.
 */
package com.evmebex.android.rebindgames.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.rebindgames.api.BindGameApi;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observer;

public class BindGameModel extends BaseModel {

    private static BindGameModel instance;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized BindGameModel getInstance(){
        if(instance == null){
            instance = new BindGameModel();
        }
        return instance;
    }

    /**
     * Fetches the Retrofit service from ServiceHolder on every call rather than caching it in a
     * field.
     */
    private synchronized BindGameApi getService(){
        return ServiceHolder.getInstance().getRetrofitService(BindGameApi.class);
    }

    public void bindPhone(int from, String countryCode, String phone, String verifyCode, int confirm, Observer<Object> observer){
        // A from of 4 selects /loyouser/bindPhone; any other value, such as 0 or 5, goes to
        // /profile/bindPhone with the same arguments. The token always comes from UserStore, never
        // from the caller.
        if(from == 4){
            makeSubscribe(getService().bindPhone(countryCode,phone, UserStore.getHxUserToken(),verifyCode,confirm)
                    .map(new HttpResultFunc<>()), observer);
        }else{
            makeSubscribe(getService().bindProfilePhone(countryCode,phone, UserStore.getHxUserToken(),verifyCode,confirm)
                    .map(new HttpResultFunc<>()), observer);
        }
    }

    /**
     * from is sent unchanged as the type query parameter.
     */
    public void getBindCode(String countryCode, int from, Observer<Object> observer){
        makeSubscribe(getService().getBindCode(countryCode, from)
                .map(new HttpResultFunc<>()), observer);
    }

}
