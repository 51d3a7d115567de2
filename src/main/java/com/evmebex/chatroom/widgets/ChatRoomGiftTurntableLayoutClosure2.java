package com.evmebex.chatroom.widgets;

import android.support.annotation.NonNull;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.chatroom.download.GiftCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Background task that resolves each gift against the cache, prepares it for the given type,
 * stores the result under that type, and hands the list to the callback.
 */
class ChatRoomGiftTurntableLayoutClosure2 extends RxUtils.RxSimpleTask {
    final ChatRoomGiftTurntableLayout layout;
    final List gifts;
    final int type;
    final Callback callback;

    ChatRoomGiftTurntableLayoutClosure2(ChatRoomGiftTurntableLayout layout, List list, int i, Callback callback) {
        this.layout = layout;
        this.gifts = list;
        this.type = i;
        this.callback = callback;
    }

    @Override
    @NonNull
    public Object doSth(Object... objects) {
        return prepareGifts(objects);
    }

    @Override
    public void onNext(Object gifts) {
        deliverGifts((List) gifts);
    }

    @NonNull
    public List<GiftEntity> prepareGifts(Object... objects) {
        List<GiftEntity> gifts = this.gifts;
        // A null input is treated as empty, so an empty list is still cached for the type and
        // delivered.
        if (gifts == null) {
            gifts = new ArrayList();
        }
        List<GiftEntity> prepareGifts = new ArrayList();
        if (!gifts.isEmpty()) {
            for (int k = 0; k < gifts.size(); k++) {
                GiftEntity gift = (GiftEntity) gifts.get(k);
                if (gift != null) {
                    GiftEntity file = GiftCache.getInstance().getGiftById(gift.getGid());
                    // The cached entity is preferred when one exists; otherwise the incoming
                    // entity is prepared as-is. Null entries are skipped.
                    if (file != null) {
                        gift = file;
                    }
                    prepareGifts.add(GiftCache.getInstance().prepareGift(gift, this.type));
                }
            }
        }
        GiftCache.getInstance().putGiftsByType(this.type, prepareGifts);
        return prepareGifts;
    }

    public void deliverGifts(List<GiftEntity> gifts) {
        if (this.callback != null) {
            this.callback.call(gifts);
        }
    }
}
