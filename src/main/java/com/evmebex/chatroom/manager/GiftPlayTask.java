/*
 * Parses a gift-play JSON payload for the current room, resolves the gift or gift box from
 * GiftCache, and passes it to GiftShowManager for display. It returns a list entry of type 12 for
 * a box or 6 for a single gift, carrying a clone of the gift bean. It returns null when parsing
 * yields nothing or when the payload's room differs from the loaded room.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.im.sdk.bean.ContentMessage;

class GiftPlayTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener messageListener;
    final String json;
    final ContentMessage message;

    GiftPlayTask(ChatRoomMessageListener messageListener, String json, ContentMessage message) {
        this.messageListener = messageListener;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseGiftPlay();
    }

    public ChatRoomListMsgBean parseGiftPlay() {
        ChatRoomReceiveGiftBean receiveGiftBean = new GsonBuilder().create().fromJson(json, ChatRoomReceiveGiftBean.class);
        if (receiveGiftBean == null) {
            return null;
        }
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if (roomInfo == null
                || roomInfo.getRoom() == null
                || roomInfo.getRoom().getId() != receiveGiftBean.getRoom_id()) {
            LogUtils.e("rGiftPlayChat", "null == ChatRoomHolder.getInstance().getChatRoomInfo()");
            return null;
        }
        // The sender avatar is taken from the ext data when the message carries it.
        if (message.getExtBean() != null) {
            receiveGiftBean.setSenderAvatar(message.getExtBean().getAvatar());
        }
        // The entity resolution makes a box id that is not in the cache fall back to a single
        // gift. The type chosen later reads the box id after this step.
        GiftEntity giftEntity;
        if (receiveGiftBean.getBoxId() == 0) {
            giftEntity = GiftCache.getInstance().getGiftById(receiveGiftBean.getGift_id());
            receiveGiftBean.setBoxId(0);
        } else {
            GiftEntity giftBoxEntity = GiftCache.getInstance().getGiftById(receiveGiftBean.getBoxId());
            // An unknown box is downgraded: its box id becomes 0, so the entry type computed below
            // is 6, not 12. For example, boxId 7 with no cached entity gives type 6, with the
            // plain gift entity.
            if (giftBoxEntity == null) {
                receiveGiftBean.setBoxId(0);
                giftEntity = GiftCache.getInstance().getGiftById(receiveGiftBean.getGift_id());
            } else {
                // For a known box, the box entity is shown, and the gift inside it is attached as
                // ext info, looked up by gift_id.
                giftEntity = giftBoxEntity;
                giftEntity.setExtInfo(GiftCache.getInstance().getGiftById(receiveGiftBean.getGift_id()));
            }
        }
        receiveGiftBean.setGiftEntity(giftEntity);
        // The receive time is the local clock at parse time, not a value from the payload.
        receiveGiftBean.setReceiver_time(System.currentTimeMillis());
        // GiftShowManager gets the original bean, while the list entry below gets a clone. Later
        // changes made to one through its own reference do not go through the other reference.
        GiftShowManager.getInstance().onGiftReceived(receiveGiftBean);
        ChatRoomListMsgBean chatRoomBean = new ChatRoomListMsgBean();
        // A nonzero box id here means the box was found in the cache. For example, boxId 7 found
        // gives type 12, and boxId 0 gives type 6.
        chatRoomBean.setMsgType(receiveGiftBean.getBoxId() != 0 ? 12 : 6);
        chatRoomBean.setChatRoomGiftsBean(receiveGiftBean.clone());
        chatRoomBean.setRoomId(receiveGiftBean.getRoom_id());
        return chatRoomBean;
    }
}
