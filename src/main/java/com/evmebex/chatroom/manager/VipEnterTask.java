/*
 * Turns a room enter/leave push into a type 5 chat list message on a worker thread, and refreshes
 * the logged-in user's cached profile when the event concerns that user. The parsed
 * ChatRoomIntoOutBean is filtered by channel and room, its room id is replaced with the local one,
 * and it is wrapped for the list. UserStore is then read, updated and written back. Both the list
 * message and the stored user info are outputs, and the second is a side effect on shared storage.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.channel.AppChannel;
import com.evmebex.greendao.model.UserInfoBean;

/**
 * 进出房间
 */
class VipEnterTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final String json;
    VipEnterTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return parseIntoOutBean();
    }

    public ChatRoomListMsgBean parseIntoOutBean(){
        ChatRoomIntoOutBean bean = new GsonBuilder().create().fromJson(json, ChatRoomIntoOutBean.class);
        if(bean == null){
            return null;
        }
        boolean drop = false;
        // On the DDT channel the filter below is skipped entirely, so every enter/leave event is
        // shown, whatever its room.
        boolean isDdtChannel = "DDT".equals(AppChannel.getChannelName());
        // Example outside DDT: with local room 4, an event for room 4 by another user is kept. The
        // same event by the current user is dropped, and so is an event for room 5.
        if(!isDdtChannel) {
            // Outside DDT the event is dropped when no room is open, when it names another room,
            // or when it is the current user's own entry in this room.
            drop = (ChatRoomManager.getInstance().getRoomId() == 0L) ||
                    (ChatRoomManager.getInstance().getRoomId() != bean.getRoomId()) ||
                    ((ChatRoomManager.getInstance().getRoomId() == bean.getRoomId()) &&
                            UserStore.isCurrentUser(bean.getUserId()));
        }
        if(drop){
            return null;
        }else {
            ChatRoomListMsgBean listMsgBean = new ChatRoomListMsgBean();
            listMsgBean.setMsgType(5);
            // The room id is overwritten with the local room's id when room info and its room are
            // present; otherwise the event keeps its own room id.
            if (ChatRoomManager.getInstance().getRoomInfo() != null
                    && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                bean.setRoomId(ChatRoomManager.getInstance().getRoomInfo().getRoom().getId());//设置的是本地的
            }
            // The bean is attached after its room id is replaced, so the list message and the bean
            // carry the same id.
            listMsgBean.setChatRoomIntoRoomBean(bean);
            listMsgBean.setRoomId(bean.getRoomId());
            //进入房间 更新当前用户信息
            UserInfoBean userInfoBean = UserStore.loadUserInfo();
            // Only when the event is about the logged-in user is the cached profile refreshed with
            // the VIP and decoration fields the event carries.
            if (userInfoBean != null && userInfoBean.getUser_id()!=null && userInfoBean.getUser_id().equals(bean.getUserId())){

                // The fields below are copied with no null checks on the event's values.
                userInfoBean.setVipLevel(bean.getVipLevel());
                userInfoBean.setVipFrame(bean.getVipFrame());
                userInfoBean.setVipIcon(bean.getVipIcon());
                userInfoBean.setVipStatus(bean.getVipStatus());
                userInfoBean.setVipSpeakAnim(bean.getVipSpeakAnim());
                userInfoBean.setChatRoomSeatFrame(bean.getChatRoomSeatFrame());
                userInfoBean.setVipPlateBean(bean.getVipPlate());
                userInfoBean.setChatBubbleBean(bean.getChatBubble());
                userInfoBean.setChatRoomDialogBackgroundBean(bean.getChatRoomDialogBackground());
                // Decoration is copied only when nobility info exists and is room-visible;
                // nobility info itself is always copied, even when null.
                if(bean.getNobilityInfo() != null && bean.getNobilityInfo().isRoomVisible()) {
                    userInfoBean.setDecorateInfo(bean.getDecorateInfo());
                }
                userInfoBean.setNobilityInfo(bean.getNobilityInfo());
            }

            // Persisting is guarded separately because the stored user may no longer be current by
            // the time this runs.
            if (userInfoBean != null && UserStore.isCurrentUser(userInfoBean.getUser_id())) {
                // Writes the bean back. When the event was about someone else, this stores the
                // loaded profile unchanged.
                UserStore.setUserInfo(userInfoBean);
            }
            // The list message is returned whether or not the profile was updated.
            return listMsgBean;
        }
    }
}
