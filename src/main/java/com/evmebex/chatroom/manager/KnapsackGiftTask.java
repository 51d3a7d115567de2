/*
 * Turns a gift push into a list message of type 6 and feeds the gift show pipeline.
 * buildGiftMessage deserializes a ChatRoomReceiveGiftBean and requires the loaded room to match
 * its room id. It then attaches the cached panel gift entity and a local receive time, and
 * schedules the show through ChatRoomMessageManager.dispatchIfAllowed. Last, it copies the sender
 * avatar from the envelope and wraps the bean. The same bean object is shared by the show callback
 * and the returned list message.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.im.sdk.bean.ContentMessage;

//接收礼物
class KnapsackGiftTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener outer;
    final String json;
    /**
     * The envelope supplies the sender avatar only after the room check, so only a gift for the
     * current room needs it.
     */
    final ContentMessage message;

    KnapsackGiftTask(ChatRoomMessageListener outer, String json, ContentMessage message) {
        this.outer = outer;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return buildGiftMessage();
    }

    /**
     * Builds a list message of type 6 for a gift in the current room. As a side effect it asks the
     * manager for a boolean callback, which passes the gift to GiftShowManager.
     */
    public ChatRoomListMsgBean buildGiftMessage() {
        Gson gson = new GsonBuilder().create();
        ChatRoomReceiveGiftBean data = gson.fromJson(json, ChatRoomReceiveGiftBean.class);
        if (data != null) {
            data.setGift_id(data.getGift_id());
            // Room info is read from the ChatRoomManager singleton at the moment the task runs, so
            // a room switch before then makes the ids differ and the gift is dropped.
            ChatRoomInfo room = ChatRoomManager.getInstance().getRoomInfo();
            // The room is checked before any enrichment, so a gift for another room gets no cache
            // lookup and no show callback.
            if (room == null || room.getRoom() == null || room.getRoom().getId() != data.getRoom_id()) {
                return null;
            }
            // Uses the panel gift cache. The entity may be null when the gift is not cached.
            data.setGiftEntity(GiftCache.getInstance().getPanelGiftById(data.getGift_id()));
            // The receive time is the local wall clock in milliseconds, not a value from the
            // payload.
            data.setReceiver_time(System.currentTimeMillis());
            // The callback may run after this method returns. The avatar and message fields are
            // set afterwards, so whatever the callback reads may still be incomplete. The boolean
            // it receives is ignored.
            ChatRoomMessageManager.dispatchIfAllowed(outer.chatRoomMessageManager,
                    (Callback<Boolean>) giftShowEnabled -> notifyGiftReceived(data, giftShowEnabled));
            // The avatar comes from the message envelope. A null message or ext bean would throw
            // here.
            data.setSenderAvatar(this.message.getExtBean().getAvatar());
            ChatRoomListMsgBean bean = new ChatRoomListMsgBean();
            bean.setMsgType(6);
            bean.setChatRoomGiftsBean(data);
            // The list entry takes its room id from the payload, which the check above has made
            // equal to the loaded room.
            bean.setRoomId(data.getRoom_id());
            return bean;
        } else {
            // This branch is reached only when Gson yields null; malformed json throws before it.
            LogUtils.e("rKnapsackPlayChat", "ChatRoomReceiveKnapsackBean==22==");
            return null;
        }
    }

    @SuppressWarnings("unused")
    private static void notifyGiftReceived(ChatRoomReceiveGiftBean data, Boolean giftShowEnabled) {
        GiftShowManager.getInstance().onGiftReceived(data);
    }
}
