/*
 * Processes a PK end push on a worker thread and carries the result back through LYGRunnable. It
 * changes the shared seat map held by ChatRoomManager, then filters the parsed bean by room id.
 * Callers get null for anything outside the current room.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKEndBean;

import java.util.Map;

//PK结束
class PkEndTask extends LYGRunnable<ChatRoomPKEndBean> {
    final ChatRoomMessageListener outer;
    final String json;

    PkEndTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomPKEndBean runInThread() {
        return parsePkEnd();
    }

    /**
     * Every seat's status is reset before the JSON is parsed or the room is checked. So even a
     * push that is rejected, or belongs to another room, still clears the seat state.
     */
    public ChatRoomPKEndBean parsePkEnd() {
        for (Map.Entry<String, Seat> entry : ChatRoomManager.getInstance().getSeatMap().entrySet()) {
            // Null entries and null seats in the map are skipped.
            if (null != entry && entry.getValue() != null) {
                entry.getValue().resetStatus();
            }
        }
        Gson gson = new GsonBuilder().create();
        ChatRoomPKEndBean data = gson.fromJson(json, ChatRoomPKEndBean.class);
        // Example: a push with roomId 0 returns null even when no room is loaded, because 0 is
        // tested before the comparison.
        if (null == data || data.getRoomId() == 0 || data.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        return data;
    }

}
