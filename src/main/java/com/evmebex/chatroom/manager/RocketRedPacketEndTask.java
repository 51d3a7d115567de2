/*
 * Handles a rocket red packet end push on a worker thread. The JSON becomes a RedPacketPushBean,
 * which is kept only when its room_id matches the room ChatRoomManager holds. A kept bean is
 * marked with source 2 and a receive time before it is returned as the task result.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;

// 红包推送消息处理线程
class RocketRedPacketEndTask extends LYGRunnable<RedPacketPushBean> {
    final ChatRoomMessageListener outer;
    final String json;

    RocketRedPacketEndTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public RedPacketPushBean runInThread() {
        return parseRedPacketPush();
    }

    /**
     * Returns null when the push belongs to a room other than the one held locally, or when no
     * room is held. Otherwise the bean is tagged with source 2 and stamped with the local receive
     * time.
     */
    public RedPacketPushBean parseRedPacketPush() {
        Gson gson = new GsonBuilder().create();
        // Gson gives null for null or empty input, which leads to the else branch, a log entry and
        // a null result.
        RedPacketPushBean data = gson.fromJson(json, RedPacketPushBean.class);
        if (null != data) {
            ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
            // A push for a room that is not the current one is dropped, and so is a push when no
            // room is loaded. The three null checks run before getId, so an unloaded room never
            // throws.
            if (null == roomInfo || null == roomInfo.getRoom() || roomInfo.getRoom().getId() != data.getRoom_id()) {
                LogUtils.e("red_packet_rocket_end", "null == ChatRoomHolder.getInstance().getChatRoomInfo()");
                // 如果本地的房间信息不一致，则不做任何操作
                return null;
            }
            // Source 2 is the same value that the sent-packet parsers set.
            data.setFromWhere(2);
            // Local clock in milliseconds, not the server's send time.
            data.setReceiver_time(System.currentTimeMillis());
        } else {
            LogUtils.e("red_packet_rocket_end", "red_packet_rocket_end----redPacketPushBean");
        }

        // Non-null here only for a matching room.
        return data;
    }
}
