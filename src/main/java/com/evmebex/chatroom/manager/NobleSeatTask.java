/*
 * Background task that parses noble seat info: runInThread delegates to parseNobleSeat, which
 * deserializes the stored json with a new Gson and returns the bean unchanged, or null for empty
 * input.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.entity.ChatRoomNobleSeatBean;

//贵族座位信息
class NobleSeatTask extends LYGRunnable<ChatRoomNobleSeatBean> {
    final ChatRoomMessageListener outer;
    final String json;

    /**
     * The json is captured here and read only when the task runs.
     */
    NobleSeatTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomNobleSeatBean runInThread() {
        return parseNobleSeat();
    }

    /**
     * Parses noble seat info without a room filter. Gson returns null for empty input, and a
     * malformed string throws rather than returning null.
     */
    public ChatRoomNobleSeatBean parseNobleSeat() {
        Gson gson = new GsonBuilder().create();
        ChatRoomNobleSeatBean data = gson.fromJson(json, ChatRoomNobleSeatBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
