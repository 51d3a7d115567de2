/*
 * Asks the server whether a newer app build exists, sending the installed version code and passing
 * the response, mapped through HttpResultFunc, to the caller's observer. One shared instance is
 * created on first use, and each check looks up the UpdateApi service before subscribing through
 * makeSubscribe.
 */
package com.evmebex.android.update2;

import com.evmebex.android.bean.UpdateResponse;
import com.evmebex.android.api.UpdateApi;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observer;

public class VersionUpdateModel extends BaseModel {

    public static VersionUpdateModel instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized VersionUpdateModel getInstance() {
        if (instance == null) {
            instance = new VersionUpdateModel();
        }
        return instance;
    }

    private synchronized UpdateApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(UpdateApi.class);
    }

    public void checkUpdate(Observer<UpdateResponse> observer) {
        long versionCode = AppMaster.getInstance().getVersionCode();
        // The version code is sent as a decimal string, so 57 becomes "57".
        makeSubscribe(getService().checkUpdate(String.valueOf(versionCode)).map(new HttpResultFunc<>()), observer);
    }
}
