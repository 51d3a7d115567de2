/*
 * Runs the parse of a room command push on a worker thread and returns the ChatRoomCMDBean only
 * for the current room, so consumers act only on commands for the room that is loaded.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBean;

//接收房间指令
class RoomCmdTask extends LYGRunnable<ChatRoomCMDBean> {
    final ChatRoomMessageListener outer;
    final String json;

    RoomCmdTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomCMDBean runInThread() {
        return parseChatRoomCmd();
    }

    /**
     * Drops a command whose room id is 0 or differs from the current room. A zero id can therefore
     * never match, even when no room is loaded.
     */
    public ChatRoomCMDBean parseChatRoomCmd() {
        Gson gson = new GsonBuilder().create();
        ChatRoomCMDBean data = gson.fromJson(json, ChatRoomCMDBean.class);
        // Example: with current room 7, a command with roomId 7 passes, while roomId 0 or 8
        // returns null.
        if (data == null || data.getRoomId() == 0 ||
                data.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        return data;
    }

}
