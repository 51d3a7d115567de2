/*
 * Parses an all-room show-gift JSON payload into a bean, and keeps it only when it targets the
 * room ChatRoomManager currently holds. runInThread just delegates to parseAllRoomShowGift. That
 * method parses the payload, checks the room, then copies the sender avatar from the message's ext
 * bean.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.im.sdk.bean.ContentMessage;

class AllRoomShowGiftTask extends LYGRunnable<ChatRoomAllRoomShowGiftBean> {
    final ChatRoomMessageListener messageListener;
    final String json;
    final ContentMessage message;

    AllRoomShowGiftTask(ChatRoomMessageListener messageListener, String json, ContentMessage message) {
        this.messageListener = messageListener;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoomAllRoomShowGiftBean runInThread() {
        return parseAllRoomShowGift();
    }

    public ChatRoomAllRoomShowGiftBean parseAllRoomShowGift() {
        ChatRoomAllRoomShowGiftBean showGiftBean = new GsonBuilder().create().fromJson(json, ChatRoomAllRoomShowGiftBean.class);
        if (showGiftBean == null) {
            return null;
        }
        // A payload room id of 0 always drops the event, and so does a missing room info or a
        // mismatch. For example, current room 1001 with payload roomID 1002 returns null.
        if (ChatRoomManager.getInstance().getRoomInfo() == null
                || showGiftBean.getRoomID() == 0
                || showGiftBean.getRoomID() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        showGiftBean.setSenderAvatar(message.getExtBean().getAvatar());
        return showGiftBean;
    }
}
