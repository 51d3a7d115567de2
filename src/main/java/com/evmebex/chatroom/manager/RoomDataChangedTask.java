/*
 * Applies a room data push to the local room state on a worker thread. After the room guard, the
 * values of the parsed ChatRoomDataChangedBean are written into ChatRoomManager's room info and
 * its room. The bean is then returned so the caller can refresh from it.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomDataChangedBean;

class RoomDataChangedTask extends LYGRunnable<ChatRoomDataChangedBean> {
    final ChatRoomMessageListener listener;
    final String json;
    RoomDataChangedTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }
    @Override
    public ChatRoomDataChangedBean runInThread() {
        return parseDataChanged();
    }

    public ChatRoomDataChangedBean parseDataChanged(){
        ChatRoomDataChangedBean bean = new GsonBuilder().create().fromJson(json, ChatRoomDataChangedBean.class);
        // Rejects null beans, zero ids and other rooms; past this guard room info and its room are
        // dereferenced without null checks.
        if(bean == null || bean.getRoomId() == 0L || ChatRoomManager.getInstance().getRoomId() == 0L || ChatRoomManager.getInstance().getRoomId() != bean.getRoomId()){
            // Example: with no room loaded the local id is 0, so every push returns null here.
            return null;
        }
        //更新本地聊天室数据
        ChatRoomManager.getInstance().getRoomInfo().getRoom().setCongAiZhi(bean.getCongAiZhi());
        // These four fields are copied only when present, so a push that omits one keeps the
        // current value.
        if(bean.getShyb() != null){
            ChatRoomManager.getInstance().getRoomInfo().setShyb(bean.getShyb());
        }
        if(bean.getShzb() != null){
            ChatRoomManager.getInstance().getRoomInfo().setShzb(bean.getShzb());
        }
        if(bean.getFsb() != null){
            ChatRoomManager.getInstance().getRoomInfo().setFsb(bean.getFsb());
        }
        if(bean.getTop3() != null){
            ChatRoomManager.getInstance().getRoomInfo().setTop3(bean.getTop3());
        }
        // 房间订婚热度参数
        ChatRoomManager.getInstance().getRoomInfo().setRoomHot4Marry(bean.getRoomHot4Marry());
        // 房间订婚热度进度
        ChatRoomManager.getInstance().getRoomInfo().setRoomHot4Percent4Marry(bean.getRoomHot4Percent4Marry());
        // 房间订婚热度等级
        ChatRoomManager.getInstance().getRoomInfo().setRoomHotLevel4Marry(bean.getRoomHotLevel());
        // Returns the same bean whose values were just applied.
        return bean;
    }
}
