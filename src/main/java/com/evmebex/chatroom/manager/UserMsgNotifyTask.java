/*
 * Decodes a user message notify push into a ChatRoomUserMsgNotify on a worker thread via
 * LYGRunnable and returns it without touching shared state.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomUserMsgNotify;

class UserMsgNotifyTask extends LYGRunnable<ChatRoomUserMsgNotify> {
    final ChatRoomMessageListener outer;
    final String json;

    UserMsgNotifyTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomUserMsgNotify runInThread() {
        return parseUserMsgNotify();
    }

    /**
     * Parses a user message notify push with no room check. Returns null only when Gson yields
     * null, for example on empty input.
     */
    public ChatRoomUserMsgNotify parseUserMsgNotify() {
        Gson gson = new GsonBuilder().create();
        ChatRoomUserMsgNotify data = gson.fromJson(json, ChatRoomUserMsgNotify.class);
        // Both branches return data, so the result is the Gson result itself. Malformed JSON
        // throws from fromJson.
        if (null == data) {
            return null;
        }
        return data;
    }

}
