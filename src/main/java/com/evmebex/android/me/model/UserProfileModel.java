/*
 * Sends user feedback and content reports through UserInfoApi. Each method builds a Retrofit
 * observable, unwraps it with HttpResultFunc and subscribes through the makeSubscribe overload
 * that takes no lifecycle provider. It is not a singleton; callers create their own instances.
 */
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

    public void sendFeedback(String userId, String token, String content,
                              String phone, String picArr, String feedFrom,
                              Observer<Map> observer) {
        // The images go as a single picArr string, and feedFrom is passed through unchanged.
        Observable<Map> observable = getService().sendFeedback(userId,
                token,
                content,
                phone,
                picArr,
                feedFrom)
                .map(new HttpResultFunc<Map>());
        super.makeSubscribe(observable, observer);
    }

    /**
     * The report object type is sent as an int while the other fields go as Strings.
     */
    public void reportContent(String userId, String token, String content, String reportId, int reportObjType,
                                 String avatar, Observer<Object> observer) {
        // The unwrapped result is typed only as Object.
        Observable<Object> observable = getService().reportContent(userId,
                token, content, reportId, reportObjType, avatar)
                .map(new HttpResultFunc<Object>());
        super.makeSubscribe(observable, observer);
    }
}
