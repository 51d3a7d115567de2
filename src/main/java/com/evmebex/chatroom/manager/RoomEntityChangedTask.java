/*
 * Turns the room property JSON into a ChatRoomEntity on a worker thread and returns it as the task
 * result. It makes no check against the current room and no change to shared state.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.thread.LYGRunnable;

/**
 * 解析房间信息属性
 */
class RoomEntityChangedTask extends LYGRunnable<ChatRoomEntity> {
    final ChatRoomMessageListener listener;
    final String json;
    RoomEntityChangedTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }
    @Override
    public ChatRoomEntity runInThread() {
        return parseChatRoomEntity();
    }

    public ChatRoomEntity parseChatRoomEntity(){
        // Returns null when json is null or empty; no room filtering here.
        ChatRoomEntity entity = new GsonBuilder().create().fromJson(json, ChatRoomEntity.class);
        return entity;
    }
}
