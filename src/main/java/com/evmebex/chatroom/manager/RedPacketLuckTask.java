/*
 * Turns a red packet push into a type 9 list message for the open room, running on a worker thread
 * via LYGRunnable. The parsed RedPacketPushBean is stamped with its variant code and embedded in a
 * new ChatRoomListMsgBean, whose room id comes from local room info. A push for another room, a
 * push with no room loaded, and a parse that gives null all yield null.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;

class RedPacketLuckTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final String json;
    RedPacketLuckTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseRedPacketReceiveLuck();
    }

    public ChatRoomListMsgBean parseRedPacketReceiveLuck(){
        // Malformed JSON throws from fromJson, while null or empty input gives a null bean and so
        // a null result.
        RedPacketPushBean redPacketPushBean = new GsonBuilder().create().fromJson(json, RedPacketPushBean.class);
        ChatRoomListMsgBean bean = null;
        if(redPacketPushBean != null){
            // Same room gate as the other packet parsers; only a packet for the open room yields a
            // list message.
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == redPacketPushBean.getRoom_id()) {
                // "9029" tags this variant; all three packet variants use message type 9 and
                // differ only by this code.
                redPacketPushBean.setRedPacketType("9029");
                bean = new ChatRoomListMsgBean();
                bean.setMsgType(9);
                bean.setRedPacketPushBean(redPacketPushBean);
                bean.setRoomId(ChatRoomManager.getInstance().getRoomInfo().getRoom().getId());
            }else{
                LogUtils.e("red_packet_receive_luck","null == ChatRoomHolder.getInstance().getChatRoomInfo()");
                return null;
            }
        }
        // Null here only when the parse gave null.
        return bean;
    }
}
