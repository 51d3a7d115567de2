/*
 * Background task that parses a noble-opening show push and passes it on only for the room
 * ChatRoomManager currently holds. parseNobleShow checks the loaded room info and compares the
 * push's room id with the manager's room id.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;

// 开通贵族展示
class OpenNobleShowTask extends LYGRunnable<ChatRoomOpenNobleShowBean> {
    final ChatRoomMessageListener outer;
    final String json;

    OpenNobleShowTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }


    @Override
    public ChatRoomOpenNobleShowBean runInThread() {
        return parseNobleShow();
    }

    /**
     * Returns the bean only while a room is loaded and the push names the current room by a
     * non-zero id. In every other case it returns null.
     */
    public ChatRoomOpenNobleShowBean parseNobleShow() {
        Gson gson = new GsonBuilder().create();
        ChatRoomOpenNobleShowBean data = gson.fromJson(json, ChatRoomOpenNobleShowBean.class);
        if (null == data) {
            return null;
        }
        // Only roomInfo itself is null-checked; its inner room is not consulted here.
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // A room id of 0 is treated as missing, so it never matches, even if getRoomId also
        // returns 0.
        if (roomInfo != null && data.getRoomID() != 0L && data.getRoomID() == ChatRoomManager.getInstance().getRoomId()) {
            // Example: with manager room 42, a push with roomID 42 returns the bean here. A push
            // with 43, or 0 while the manager room is also 0, falls through to null.
            return data;
        }
        return null;
    }

}
