/*
 * Background task that parses a crit notification and enriches it before returning.
 * parseCritNotify deserializes the json and then overwrites the user name with the username from
 * the envelope's ext bean. When GiftCache knows the gift id, it also sets the gift name from the
 * cached entity.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.im.sdk.bean.ContentMessage;

//暴击信息
class CritNotifyTask extends LYGRunnable<ChatRoomCritNotify> {
    final ChatRoomMessageListener outer;
    final String json;
    final ContentMessage message;

    /**
     * The message is needed later for the sender name, so a null message only fails once parsing
     * has succeeded.
     */
    CritNotifyTask(ChatRoomMessageListener outer, String json, ContentMessage message) {
        this.outer = outer;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoomCritNotify runInThread() {
        return parseCritNotify();
    }

    /**
     * Fills in the gift name from the local gift cache, when the gift is cached, and takes the
     * user name from the message extension. The message and its ext bean must not be null, or this
     * throws.
     */
    public ChatRoomCritNotify parseCritNotify() {
        Gson gson = new GsonBuilder().create();
        ChatRoomCritNotify data = gson.fromJson(json, ChatRoomCritNotify.class);
        if (null == data) {
            return null;
        }
        // The sender name comes from the envelope, not the JSON, so it overwrites any name carried
        // in the payload.
        String sender = message.getExtBean().getUsername();
        // This uses getGiftById, not the panel lookup that KnapsackGiftTask uses; on a cache miss
        // the gift name from the json is kept unchanged.
        GiftEntity entity = GiftCache.getInstance().getGiftById(data.getGiftId());
        if (null != entity) {
            data.setGiftName(entity.getName());
        }
        data.setUserName(sender);
        return data;
    }

}
