/*
 * Parses a rocket-gift JSON payload and returns it only when room info is loaded and the payload's
 * room id is nonzero and equals the current room id. runInThread delegates to parseRocketGift.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean;

class RocketGiftTask extends LYGRunnable<ChatRoomRocketGiftBean> {
    final ChatRoomMessageListener messageListener;
    final String json;

    RocketGiftTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }

    @Override
    public ChatRoomRocketGiftBean runInThread() {
        return parseRocketGift();
    }

    public ChatRoomRocketGiftBean parseRocketGift() {
        ChatRoomRocketGiftBean rocketGiftBean =
                new GsonBuilder().create().fromJson(json, ChatRoomRocketGiftBean.class);
        if (rocketGiftBean == null) {
            return null;
        }
        // Room info must exist, but only the room ids are compared. A payload room id of 0 is
        // always rejected, and for example current 9 with payload 8 returns null.
        if (ChatRoomManager.getInstance().getRoomInfo() == null
                || rocketGiftBean.getRoomId() == 0
                || rocketGiftBean.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        return rocketGiftBean;
    }
}
