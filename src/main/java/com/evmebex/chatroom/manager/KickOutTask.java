/*
 * Parses a kick-out JSON payload and returns it only for the current room. runInThread delegates
 * to parseKickOut, which returns null for an empty parse or a room mismatch.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomKickOutBean;

class KickOutTask extends LYGRunnable<ChatRoomKickOutBean> {
    final ChatRoomMessageListener messageListener;
    final String json;

    KickOutTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }

    @Override
    public ChatRoomKickOutBean runInThread() {
        return parseKickOut();
    }

    public ChatRoomKickOutBean parseKickOut() {
        ChatRoomKickOutBean kickOutBean = new GsonBuilder().create().fromJson(json, ChatRoomKickOutBean.class);
        if (kickOutBean == null) {
            return null;
        }
        // Current room id 0 drops every payload, and any other mismatch, such as current 3 with
        // payload 4, drops that payload.
        if (ChatRoomManager.getInstance().getRoomId() == 0 || ChatRoomManager.getInstance().getRoomId() != kickOutBean.getRoomId()) {
            return null;
        }
        return kickOutBean;
    }
}
