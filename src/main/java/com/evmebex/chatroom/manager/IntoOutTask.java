/*
 * Parses an into/out JSON payload and returns it only for the current room. runInThread delegates
 * to parseIntoOut, which returns null for an empty parse or a room mismatch.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;

class IntoOutTask extends LYGRunnable<ChatRoomIntoOutBean> {
    final ChatRoomMessageListener messageListener;
    final String json;

    IntoOutTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }

    @Override
    public ChatRoomIntoOutBean runInThread() {
        return parseIntoOut();
    }

    public ChatRoomIntoOutBean parseIntoOut() {
        ChatRoomIntoOutBean intoOutBean = new GsonBuilder().create().fromJson(json, ChatRoomIntoOutBean.class);
        if (intoOutBean == null) {
            return null;
        }
        // Nothing passes while the current room id is 0, and for example current 10 with payload
        // 11 returns null.
        if (ChatRoomManager.getInstance().getRoomId() == 0 || ChatRoomManager.getInstance().getRoomId() != intoOutBean.getRoomId()) {
            return null;
        }

        return intoOutBean;
    }

}
