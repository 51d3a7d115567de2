/*
 * Decodes a surprise message push on a worker thread and keeps it only for the room currently
 * loaded in ChatRoomManager, reading no other shared state.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomSurpriseMsgBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;

//当前直播间显示惊喜信息
class SurpriseMsgTask extends LYGRunnable<ChatRoomSurpriseMsgBean> {
    final ChatRoomMessageListener outer;
    final String json;

    SurpriseMsgTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomSurpriseMsgBean runInThread() {
        return parseSurpriseMsg();
    }

    /**
     * Requires a loaded room and a non-zero room id equal to the current room's id. Otherwise it
     * returns null.
     */
    public ChatRoomSurpriseMsgBean parseSurpriseMsg() {
        Gson gson = new GsonBuilder().create();
        ChatRoomSurpriseMsgBean data = gson.fromJson(json, ChatRoomSurpriseMsgBean.class);
        if (null == data) {
            return null;
        }
        // roomInfo is used only for the null test; the id compared below comes from getRoomId.
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // Example: with current room 12, a push for 12 passes, while a push for 0 is rejected
        // before the comparison.
        if (roomInfo == null || data.getRoomId() == 0 || data.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        return data;
    }

}
