/*
 * Parses a received-gift JSON payload for the current room, resolves its gift or gift box from
 * GiftCache, and returns the enriched bean. It does the same room check and box fallback as
 * GiftPlayTask, but does not notify GiftShowManager or build a list entry. Instead it marks the
 * bean as covering all seats.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.im.sdk.bean.ContentMessage;

class ReceiveGiftTask extends LYGRunnable<ChatRoomReceiveGiftBean> {
    final ChatRoomMessageListener messageListener;
    final String json;
    final ContentMessage message;

    ReceiveGiftTask(ChatRoomMessageListener messageListener, String json, ContentMessage message) {
        this.messageListener = messageListener;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoomReceiveGiftBean runInThread() {
        return parseReceiveGift();
    }

    public ChatRoomReceiveGiftBean parseReceiveGift() {
        ChatRoomReceiveGiftBean receiveGiftBean = new GsonBuilder().create().fromJson(json, ChatRoomReceiveGiftBean.class);
        // One check covers an empty parse, missing room info or room, and a room id mismatch. For
        // example, loaded room 77 with payload room_id 78 returns null.
        if (receiveGiftBean == null
                || ChatRoomManager.getInstance().getRoomInfo() == null
                || ChatRoomManager.getInstance().getRoomInfo().getRoom() == null
                || ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() != receiveGiftBean.getRoom_id()) {
            return null;
        }
        receiveGiftBean.setSenderAvatar(message.getExtBean().getAvatar());
        GiftEntity giftEntity;
        // A box id missing from the cache is reset to 0, and the plain gift entity is used. A
        // cached box keeps its id and carries the inner gift as ext info.
        if (receiveGiftBean.getBoxId() == 0) {
            giftEntity = GiftCache.getInstance().getGiftById(receiveGiftBean.getGift_id());
            receiveGiftBean.setBoxId(0);
        } else {
            GiftEntity giftBoxEntity = GiftCache.getInstance().getGiftById(receiveGiftBean.getBoxId());
            if (giftBoxEntity == null) {
                receiveGiftBean.setBoxId(0);
                giftEntity = GiftCache.getInstance().getGiftById(receiveGiftBean.getGift_id());
            } else {
                giftEntity = giftBoxEntity;
                giftEntity.setExtInfo(GiftCache.getInstance().getGiftById(receiveGiftBean.getGift_id()));
            }
        }
        receiveGiftBean.setGiftEntity(giftEntity);
        receiveGiftBean.setReceiver_time(System.currentTimeMillis());
        // The all-seat flag is always set to true here, whatever the payload contained.
        receiveGiftBean.setAllSeat(true);
        return receiveGiftBean;
    }
}
