/*
 * Turns a system notice push into a chat list message of type 11 on a worker thread, for the open
 * room only.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomSysNotify;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;

class SysNotifyTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final String json;
    SysNotifyTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }
    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseSysNotify();
    }

    public ChatRoomListMsgBean parseSysNotify(){
        // Gson yields null for null or empty input.
        ChatRoomSysNotify bean = new GsonBuilder().create().fromJson(json, ChatRoomSysNotify.class);
        if(bean == null){
            return null;
        }
        // Notices are shown only for the currently open, non-zero room.
        boolean isCurRoomOpt = ChatRoomManager.getInstance().getRoomId() != 0L && ChatRoomManager.getInstance().getRoomId() == bean.getRoomId();
        if(!isCurRoomOpt) return null;
        ChatRoomListMsgBean msgBean = new ChatRoomListMsgBean();
        msgBean.setMsgType(11);
        msgBean.setChatRoomSysNotify(bean);
        // The room id comes from the notice, which the check above made equal to the local one.
        msgBean.setRoomId(bean.getRoomId());
        return msgBean;
    }
}
