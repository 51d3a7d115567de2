/*
 * Background task that parses a wedding ring change push. runInThread delegates to
 * parseMarryRingChanged, which deserializes the stored json with a per-call Gson and returns the
 * bean unchanged, or null when Gson yields none.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryRingChangedBean;

// 婚戒变更
class MarryRingChangedTask extends LYGRunnable<ChatRoomMarryRingChangedBean> {
    final ChatRoomMessageListener outer;
    final String json;

    MarryRingChangedTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }


    @Override
    public ChatRoomMarryRingChangedBean runInThread() {
        return parseMarryRingChanged();
    }

    /**
     * Parses a wedding ring change push with no room check. Returns null only when Gson yields
     * null, for example on empty input.
     */
    public ChatRoomMarryRingChangedBean parseMarryRingChanged() {
        Gson gson = new GsonBuilder().create();
        // Malformed json throws here rather than producing null, so callers may also see an
        // exception.
        ChatRoomMarryRingChangedBean data = gson.fromJson(json, ChatRoomMarryRingChangedBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
