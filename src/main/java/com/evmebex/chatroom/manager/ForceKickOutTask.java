/*
 * Background task that parses a kick-out command and returns it only when it targets the room
 * ChatRoomManager currently holds. Every other outcome is null, so a non-null result always
 * belongs to the open room.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomKickOutBean;

/**
 * 踢人
 */
class ForceKickOutTask extends LYGRunnable<ChatRoomKickOutBean> {
    final ChatRoomMessageListener listener;
    final String json;
    ForceKickOutTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomKickOutBean runInThread() {
        return parseKickOut();
    }

    public ChatRoomKickOutBean parseKickOut(){
        // Gson is built per call and throws on malformed json; the null check covers empty input.
        ChatRoomKickOutBean bean = new GsonBuilder().create().fromJson(json, ChatRoomKickOutBean.class);
        if (null == bean) return null;
        // Kick events for another room, or arriving while no room is open (id 0), are ignored.
        boolean isCurRoomOpt = ChatRoomManager.getInstance().getRoomId() != 0L && ChatRoomManager.getInstance().getRoomId() == bean.getRoomId();
        if(!isCurRoomOpt) return null;
        return bean;
    }
}
