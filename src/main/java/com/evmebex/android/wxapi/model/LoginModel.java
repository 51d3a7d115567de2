/*
 * Wraps the two WeChat sign-in requests, handing each Observable to BaseModel.makeSubscribe
 * together with the caller's observer.
 */
package com.evmebex.android.wxapi.model;

import com.evmebex.android.wxapi.api.WxApi;
import com.evmebex.android.wxapi.bean.AccessTokenBean;
import com.evmebex.android.wxapi.bean.OAuthUserInfoBean;
import com.evmebex.android.wxapi.net.RetrofitClient;
import com.evmebex.base.net.model.BaseModel;

import io.reactivex.Observer;

public class LoginModel extends BaseModel {

    private WxApi api;

    /**
     * Created lazily once per model and synchronized so that concurrent first calls build only one
     * proxy. RetrofitClient.getInstance builds a fresh client each time, so caching the proxy here
     * avoids rebuilding that client on every request.
     */
    private synchronized WxApi getApi(){
        if (api == null) {
            api = RetrofitClient.getInstance().getRetrofit().create(WxApi.class);
        }
        return api;
    }

    public void requestAccessToken(String appId, String secret, String code, String grantType,
                                   Observer<AccessTokenBean> observer){
        makeSubscribe(getApi().getAccessToken(appId, secret, code, grantType), observer);
    }

    public void requestUserInfo(String accessToken, String openId, Observer<OAuthUserInfoBean> observer){
        makeSubscribe(getApi().getUserInfo(accessToken, openId), observer);
    }
}
