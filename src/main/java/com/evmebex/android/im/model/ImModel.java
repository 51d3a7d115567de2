/*
 * Lazily created singleton that sends chat reports over Retrofit. reportChat builds the
 * ChatReportService call, maps its response through HttpResultFunc, and hands the stream and the
 * caller's CallbackObserver to BaseModel's makeSubscribe.
 */
package com.evmebex.android.im.model;

import com.evmebex.android.im.b.ChatReportService;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

public class ImModel extends BaseModel {
    private static ImModel instance;

    public ImModel() {

    }

    public synchronized static ImModel getInstance() {
        if (instance == null) {
            instance = new ImModel();
        }
        return instance;
    }

    /**
     * Looks the service up from ServiceHolder on every call instead of caching it.
     */
    private synchronized ChatReportService getService() {
        return ServiceHolder.getInstance().getRetrofitService(ChatReportService.class);
    }

    public void reportChat(String journey_chat_report_id, String type, String message, CallbackObserver<Object> subscriber) {
        makeSubscribe(getService().reportChat(journey_chat_report_id, type, message).map(new HttpResultFunc<>()), subscriber);
    }
}
