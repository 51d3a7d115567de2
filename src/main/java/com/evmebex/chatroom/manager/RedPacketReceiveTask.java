/*
 * Builds the chat list entry for one red packet event on a worker thread. The JSON is parsed, and
 * the packet's room_id is compared with the id of the room held by ChatRoomManager. On a match the
 * packet's type code is set and the packet is wrapped as message type 9. The packet bean is
 * changed in place before it is attached to the returned message.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;

class RedPacketReceiveTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final String json;
    RedPacketReceiveTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseRedPacketReceive();
    }

    public ChatRoomListMsgBean parseRedPacketReceive(){
        // A new Gson is built on each call, so no parser state is shared between tasks.
        RedPacketPushBean redPacketPushBean = new GsonBuilder().create().fromJson(json, RedPacketPushBean.class);
        ChatRoomListMsgBean bean = null;
        if(redPacketPushBean != null){
            // A null parse leaves bean null; a packet for another room or with no open room also
            // yields null.
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == redPacketPushBean.getRoom_id()) {
                // Type code "9028" separates this packet event from "9029" and "9030", which share
                // message type 9.
                redPacketPushBean.setRedPacketType("9028");
                bean = new ChatRoomListMsgBean();
                bean.setMsgType(9);
                bean.setRedPacketPushBean(redPacketPushBean);
                // Uses the local room id, which the check above has already shown to equal the
                // packet's room_id.
                bean.setRoomId(ChatRoomManager.getInstance().getRoomInfo().getRoom().getId());
            }else{
                LogUtils.e("red_packet_receive","null == ChatRoomHolder.getInstance().getChatRoomInfo()");
                return null;
            }
        }
        return bean;
    }
}
