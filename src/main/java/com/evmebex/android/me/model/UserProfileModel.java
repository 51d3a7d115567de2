package com.evmebex.android.me.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.me.api.UserInfoApi;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class UserProfileModel extends BaseModel {

    private synchronized UserInfoApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(UserInfoApi.class);
    }

    /**
     * The parameters are passed in order to sendFeedback, so a change in order must match
     * UserInfoApi.
     */
    public void updateProfile(String username, String nickanme, String userId,
                              String token, String channel, String version,
                              Observer<Map> observer) {
        Observable<Map> observable = getService().sendFeedback(username,
                nickanme,
                userId,
                token,
                channel,
                version)
                .map(new HttpResultFunc<Map>());
        // HttpResultFunc unwraps the server result before the observer sees it.
        super.makeSubscribe(observable, observer);
    }

    /**
     * The height is sent as an int while the weight goes as a String.
     */
    public void updateProfileExt(String usertitle, String sex, String region, String publishPolarType, int height,
                                 String weight, Observer<Object> observer) {
        Observable<Object> observable = getService().reportContent(usertitle,
                sex, region, publishPolarType, height, weight)
                .map(new HttpResultFunc<Object>());
        super.makeSubscribe(observable, observer);
    }
}
