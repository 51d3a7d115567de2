/*
 * Parses a chat room push into a ChatRoomEntity on a worker thread through LYGRunnable and hands
 * it back unchanged. Which room it applies to is left to the caller.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.thread.LYGRunnable;

/**
 * 聊天室推送
 */
class RoomEntityApplyChangedTask extends LYGRunnable<ChatRoomEntity> {
    final ChatRoomMessageListener outer;
    final String json;

    RoomEntityApplyChangedTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomEntity runInThread() {
        return parseChatRoomEntity();
    }

    /**
     * Parses the raw chat room push with no validation. The result may be null, and malformed JSON
     * throws instead of returning null.
     */
    public ChatRoomEntity parseChatRoomEntity() {
        Gson gson = new GsonBuilder().create();
        // A null or empty json gives null from Gson.
        ChatRoomEntity data = gson.fromJson(json, ChatRoomEntity.class);
        return data;
    }
}
