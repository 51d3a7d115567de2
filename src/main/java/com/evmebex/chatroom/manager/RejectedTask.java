/*
 * Wraps the parse of a rejection push in an LYGRunnable so it runs off the calling thread; the
 * parsed bean is the task result.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;

// 用户被麦序拒绝接收
class RejectedTask extends LYGRunnable<ChatRoomRejectedBean> {
    final ChatRoomMessageListener outer;
    final String json;

    RejectedTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }


    @Override
    public ChatRoomRejectedBean runInThread() {
        return parseRejected();
    }

    /**
     * Parses the mic-queue rejection with no room check. Returns null only when Gson yields null,
     * for example on empty input.
     */
    public ChatRoomRejectedBean parseRejected(){
        Gson gson = new GsonBuilder().create();
        ChatRoomRejectedBean data = gson.fromJson(json, ChatRoomRejectedBean.class);
        // Both branches return data, so the outcome equals the Gson result. Malformed JSON throws
        // from fromJson instead.
        if (null == data) {
            return null;
        }
        return data;
    }

}
