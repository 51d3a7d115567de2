/*
 * Converts a red packet push into a chat list message on a worker thread. The JSON is parsed into
 * a RedPacketPushBean and checked against the room open in ChatRoomManager. The packet is then
 * tagged with a variant code and wrapped in a ChatRoomListMsgBean of message type 9 that carries
 * the local room id. The result is null when parsing yields nothing or the room does not match.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;

class RedPacketDurationTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final String json;
    RedPacketDurationTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseRedPacketDuration();
    }

    public ChatRoomListMsgBean parseRedPacketDuration(){
        RedPacketPushBean redPacketPushBean = new GsonBuilder().create().fromJson(json, RedPacketPushBean.class);
        ChatRoomListMsgBean bean = null;
        if(redPacketPushBean != null){
            // Only a packet for the open room becomes a list message; otherwise, or on null parse,
            // null is returned.
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == redPacketPushBean.getRoom_id()) {
                // "9030" tags this variant within the shared message type 9.
                redPacketPushBean.setRedPacketType("9030");
                bean = new ChatRoomListMsgBean();
                bean.setMsgType(9);
                bean.setRedPacketPushBean(redPacketPushBean);
                // The room id is read from local room info; the check above has already made it
                // equal to the packet's room_id.
                bean.setRoomId(ChatRoomManager.getInstance().getRoomInfo().getRoom().getId());
            }else{
                LogUtils.e("red_packet_duration","null == ChatRoomHolder.getInstance().getChatRoomInfo()");
                return null;
            }
        }
        // Reached with bean still null only when Gson returned null.
        return bean;
    }
}
