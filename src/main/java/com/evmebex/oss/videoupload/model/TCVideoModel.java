/*
 * Requests video-upload credentials and reports an uploaded video key to the server, through a
 * lazily created singleton. Each call builds a JSON body holding the given tid (and the key, when
 * reporting). It posts that body through QiniuVideoService, which it gets from ServiceHolder. It
 * then maps the wrapped reply down to its payload type and hands it to makeSubscribe, together
 * with the caller's lifecycle and observer.
 */
package com.evmebex.oss.videoupload.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.upload.VideoUploadKey;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.oss.videoupload.service.QiniuVideoService;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;

public class TCVideoModel extends BaseModel {

    private static TCVideoModel instance;

    public synchronized static TCVideoModel getInstance() {
        if (instance == null) {
            instance = new TCVideoModel();
        }
        return instance;
    }

    /**
     * Dropping the instance makes the next getInstance call build a fresh model.
     */
    public static void setInstanceNull() {
        instance = null;
    }

    private synchronized QiniuVideoService getService() {
        return ServiceHolder.getInstance().getWalletService(QiniuVideoService.class);
    }

    public void getVideoSign(LifecycleProvider lifecycle, int tid, Observer<VideoUploadKey> observer) {
        makeSubscribe(lifecycle, getService()
                .getSign(jsonRequest()
                        .p("tid", tid)
                        .body())
                .map(new HttpResultFunc<>()), observer);
    }

    public void uploadQiNiuKey(LifecycleProvider lifecycle, int tid, String key, Observer<String> observer) {
        makeSubscribe(lifecycle, getService()
                .uploadVideoKey(jsonRequest()
                        .p("tid", tid)
                        .p("key", key)
                        .body())
                .map(new HttpResultFunc<>()), observer);
    }
}
