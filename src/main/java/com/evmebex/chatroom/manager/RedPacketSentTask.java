/*
 * Parses a sent red packet push on a worker thread and returns the RedPacketPushBean itself rather
 * than a list message. For the room open in ChatRoomManager, the bean is stamped before it is
 * returned. For any other room, or when no room is loaded, the result is null.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.redpacket.RedPacketPushBean;

class RedPacketSentTask extends LYGRunnable<RedPacketPushBean> {
    final ChatRoomMessageListener listener;
    final String json;
    RedPacketSentTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public RedPacketPushBean runInThread() {
        return parseRedPacketSentType1();
    }

    public RedPacketPushBean parseRedPacketSentType1(){
        RedPacketPushBean redPacketPushBean = new GsonBuilder().create().fromJson(json, RedPacketPushBean.class);
        if(redPacketPushBean != null){
            // A packet is kept only when its room_id equals the open room's id; otherwise null is
            // returned.
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null &&
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == redPacketPushBean.getRoom_id()) {
                // Marked as received now and as type 1; the sibling type-2 parser sets the same
                // fields apart from the type.
                redPacketPushBean.setFromWhere(2);
                // The receive time is the device clock in milliseconds at parse time, not a value
                // taken from the push.
                redPacketPushBean.setReceiver_time(System.currentTimeMillis());
                redPacketPushBean.setType(1);
            }else{
                LogUtils.e("red_packet_sent","null == ChatRoomHolder.getInstance().getChatRoomInfo()");
                // Returning here skips the stamping, so any non-null bean this method returns has
                // been stamped.
                return null;
            }
        }else {
            // A null parse result falls through and null is returned.
            LogUtils.e("red_packet_sent","red_packet_sent----redPacketPushBean");
        }
        // Non-null only for a matching room.
        return redPacketPushBean;
    }
}
