/*
 * Background task that parses a proposal tips push: runInThread delegates to parseMarryTips, which
 * deserializes the stored json with a new Gson and hands back the bean untouched.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryTipsBean;

//求婚tips
class MarryTipsTask extends LYGRunnable<ChatRoomMarryTipsBean> {
    final ChatRoomMessageListener outer;
    final String json;

    MarryTipsTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomMarryTipsBean runInThread() {
        return parseMarryTips();
    }

    /**
     * Parses a proposal tips push with no room check. Returns null only when Gson yields null, for
     * example on empty input.
     */
    public ChatRoomMarryTipsBean parseMarryTips() {
        Gson gson = new GsonBuilder().create();
        // Malformed json throws instead of returning null; only empty input reaches the null
        // branch.
        ChatRoomMarryTipsBean data = gson.fromJson(json, ChatRoomMarryTipsBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
