/*
 * Takes the full gift list from an API call. onNext sends it through handleGiftList, which runs
 * the base observer handling and then stores a non-empty list in GiftCache.
 */
package com.evmebex.chatroom.download;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.base.net.ApiObserver;

import java.util.List;

/**
 * 全部礼物实现Subscriber
 */
public class GiftListSubscriber extends ApiObserver<List<GiftEntity>>{
    @Override
    public void onNext(List<GiftEntity> giftEntities) {
        handleGiftList(giftEntities);
    }

    public GiftListSubscriber() {
        super(null, null, null);
    }

    public void handleGiftList(List<GiftEntity> giftEntities){
        super.onNext(giftEntities);

        // A null or empty list is skipped, so the cache keeps the gifts it already had.
        if (giftEntities != null && giftEntities.size()>0) {
            GiftCache.getInstance().cacheGifts(giftEntities);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
