/*
 * Parses a rocket red packet sent push on a worker thread and returns the RedPacketPushBean when
 * it belongs to the room open in ChatRoomManager. The returned bean is stamped with source 2, the
 * device receive time in milliseconds and type 2. A mismatched or missing room, or a null parse,
 * gives null.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.redpacket.RedPacketPushBean;

class RocketRedPacketSentTask extends LYGRunnable<RedPacketPushBean> {
    final ChatRoomMessageListener listener;
    final String json;
    RocketRedPacketSentTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public RedPacketPushBean runInThread() {
        return parseRedPacketSentType2();
    }

    public RedPacketPushBean parseRedPacketSentType2(){
        RedPacketPushBean redPacketPushBean = new GsonBuilder().create().fromJson(json, RedPacketPushBean.class);
        if(redPacketPushBean != null){
            // All three null checks come before getId, so an unloaded room leads to null rather
            // than an exception.
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null &&
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == redPacketPushBean.getRoom_id()) {
                // Same handling as the type-1 parser except the type is set to 2.
                redPacketPushBean.setFromWhere(2);
                redPacketPushBean.setReceiver_time(System.currentTimeMillis());
                redPacketPushBean.setType(2);
            }else{
                LogUtils.e("red_packet_sent","null == ChatRoomHolder.getInstance().getChatRoomInfo()");
                return null;
            }
        }else {
            // A null parse falls through and null is returned.
            LogUtils.e("red_packet_sent","red_packet_sent----redPacketPushBean");
        }
        // Non-null only when the room matched and the fields above were set.
        return redPacketPushBean;
    }
}
