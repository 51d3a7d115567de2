/*
 * Takes gift sync data from an API call. onNext passes it to handleSyncData, which runs the base
 * observer handling and hands non-null data to GiftDownloader.syncGifts; errors are logged after
 * the base error handling.
 */
package com.evmebex.chatroom.download;

import android.util.Log;

import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.entity.GiftSyncData;

/**
 * 异步请求批量礼物数据实现Subscriber类
 */
public class GiftSyncSubscriber extends ApiObserver<GiftSyncData>{
    @Override
    public void onNext(GiftSyncData giftSyncData) {
        handleSyncData(giftSyncData);
    }

    public GiftSyncSubscriber() {
        super(null, null, null);
    }

    public void handleSyncData(GiftSyncData giftSyncData){
        super.onNext(giftSyncData);
        if (giftSyncData != null)
            GiftDownloader.getInstance().syncGifts(giftSyncData);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Log.i("DownloadUtils", "onNext: 礼物信息请求失败~");
    }
}
