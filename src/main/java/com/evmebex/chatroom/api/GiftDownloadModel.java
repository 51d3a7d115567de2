/*
 * Downloads a gift file from its CDN URL starting at a byte offset and reports through a Boolean
 * the result of GiftManageUtil storing it. There is no singleton here, so each caller creates its
 * own instance.
 */
package com.evmebex.chatroom.api;

import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.DownloadService;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.entity.GiftSyncEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class GiftDownloadModel extends BaseModel {

    private synchronized DownloadService getService() {
        return ServiceHolder.getInstance().getDownloadService(DownloadService.class);
    }

    public void downloadGift(final GiftSyncEntity entity, long from, Observer<Boolean> observer) {
        // Builds an open-ended Range header: from = 2048 gives "bytes=2048-", byte 2048 to the
        // end, and a negative from is clamped, so -1 gives "bytes=0-", the whole file.
        String rangeHead = "bytes=";
        long offset = from;
        if (offset < 0) {
            offset = 0;
        }
        String rang = rangeHead + offset + "-";
        Observable<ResponseBody> observable = getService().downloadRange(rang, entity.getCdnUrl());

        Observable<Boolean> result = observable.map(new Function<ResponseBody, Boolean>() {
            @Override
            public Boolean apply(ResponseBody body) throws Exception {
                return GiftManageUtil.getInstance().downloadGiftFile(body, entity);
            }

        });

        makeSubscribe(result, observer);
    }
}
