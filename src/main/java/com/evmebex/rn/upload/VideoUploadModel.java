/*
 * Calls the two VideoUploadApi endpoints through a service obtained from ServiceHolder. Each call
 * builds a JSON body with jsonRequest, maps the wrapped HTTP result through HttpResultFunc to the
 * payload type and subscribes the given observer via makeSubscribe.
 */
package com.evmebex.rn.upload;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.upload.VideoUploadKey;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observer;

public class VideoUploadModel extends BaseModel {

    private static VideoUploadModel instance;

    public synchronized static VideoUploadModel getInstance() {
        if (instance == null) {
            instance = new VideoUploadModel();
        }
        return instance;
    }

    private synchronized VideoUploadApi getService() {
        return ServiceHolder.getInstance().getWalletService(VideoUploadApi.class);
    }

    /**
     * Sends the channel under "tid" and delivers the token object to the observer.
     */
    public void fetchToken(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int channel, Observer<VideoUploadKey> observer) {
        makeSubscribe(lifecycle, getService()
                        .requestToken(jsonRequest()
                                .p("tid", channel).body())
                        .map(new HttpResultFunc<>())
                , observer);
    }

    /**
     * Sends the channel as "tid" and the stored object key as "key", and delivers the returned
     * string to the observer.
     */
    public void confirmUpload(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int channel, String key, Observer<String> observer){
        makeSubscribe(lifecycle, getService()
                        .uploadFile(jsonRequest()
                                .p("tid", channel)
                                .p("key", key).body())
                        .map(new HttpResultFunc<>())
                , observer);
    }
}
