/*
 * Background task that parses a noble-opening push. runInThread delegates to parseNobility, which
 * builds a Gson per call, deserializes the stored json and returns the bean unchanged.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobility;

// 开通贵族
class OpenNobleTask extends LYGRunnable<ChatRoomOpenNobility> {
    final ChatRoomMessageListener outer;
    final String json;

    OpenNobleTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomOpenNobility runInThread() {
        return parseNobility();
    }

    /**
     * Parses a noble-opening push. It does no room check, so pushes for any room pass through.
     * Returns null only when Gson yields null.
     */
    public ChatRoomOpenNobility parseNobility() {
        Gson gson = new GsonBuilder().create();
        // Malformed json throws rather than returning null; empty input is what the null branch
        // catches.
        ChatRoomOpenNobility data = gson.fromJson(json, ChatRoomOpenNobility.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
