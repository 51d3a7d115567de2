/*
 * Parses a hold-on-wheat JSON payload and returns it only when it belongs to the current room.
 * runInThread delegates to parseHoldOnWheat, which returns null for an empty parse or a room
 * mismatch.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomHoldOnWheatBean;

class HoldOnWheatTask extends LYGRunnable<ChatRoomHoldOnWheatBean> {
    final ChatRoomMessageListener messageListener;
    final String json;

    HoldOnWheatTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }

    @Override
    public ChatRoomHoldOnWheatBean runInThread() {
        return parseHoldOnWheat();
    }

    public ChatRoomHoldOnWheatBean parseHoldOnWheat() {
        ChatRoomHoldOnWheatBean holdOnWheatBean = new GsonBuilder().create().fromJson(json, ChatRoomHoldOnWheatBean.class);
        if (holdOnWheatBean == null) {
            return null;
        }
        // A current room id of 0 drops every payload. Otherwise the ids must be equal, so current
        // 5 with payload 6 returns null.
        if (ChatRoomManager.getInstance().getRoomId() == 0 || ChatRoomManager.getInstance().getRoomId() != holdOnWheatBean.getRoomId()) {
            return null;
        }
        return holdOnWheatBean;
    }

}
