/*
 * Turns an IM content message into a chat-list entry of type 8, stores it, and reports it to the
 * room's event listener. buildMessage copies sender id, content, room id and the parsed ext
 * profile into a ChatRoomMsgBean. Unlike ChatMessageTask, it copies big-emoji, sid and loop fields
 * instead of fans level, and sets no at-flag. deliver stores the entry and then notifies the event
 * listener.
 */
package com.evmebex.chatroom.manager;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.chatroom.cmd.ChatRoomUserExt;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.im.sdk.bean.ContentMessage;

class ChatRoomMessageTask extends RxUtils.RxSimpleTask {
    final ChatRoomMessageListener messageListener;
    final ContentMessage message;
    final long roomId;

    ChatRoomMessageTask(ChatRoomMessageListener messageListener, ContentMessage message, long roomId) {
        this.messageListener = messageListener;
        this.message = message;
        this.roomId = roomId;
    }

    @Override
    @NonNull
    public Object doSth(Object[] objects) {
        return buildMessage(objects);
    }

    @Override
    public void onNext(Object o) {
        deliver((ChatRoomListMsgBean) o);
    }

    @NonNull
    public ChatRoomListMsgBean buildMessage(Object... objects) {
        ChatRoomListMsgBean msgBean = new ChatRoomListMsgBean();
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setUserId((int) message.getSenderId());
        chatRoomMsgBean.setContent(message.getContent());
        chatRoomMsgBean.setRoomId(roomId);
        // When the ext JSON is absent, userExt is null, and the entry keeps only sender id,
        // content and room id.
        ChatRoomUserExt userExt = new GsonBuilder().create().fromJson(message.getExt(), ChatRoomUserExt.class);

        if (userExt != null) {
            chatRoomMsgBean.setUserName(userExt.getUsername());
            chatRoomMsgBean.setIdentity(userExt.getCr_s_role());
            chatRoomMsgBean.setVipLevel(userExt.getVipLevel());
            chatRoomMsgBean.setVipFrame(userExt.getVipFrame());
            chatRoomMsgBean.setVipIcon(userExt.getVipIcon());
            chatRoomMsgBean.setVipStatus(userExt.getVipStatus());
            chatRoomMsgBean.setVipSpeakAnim(userExt.getVipSpeakAnim());
            chatRoomMsgBean.setChatRoomSeatFrame(userExt.getChatRoomSeatFrame());
            chatRoomMsgBean.setVipPlateBean(userExt.getVipPlate());
            chatRoomMsgBean.setChatRoomDialogBackground(userExt.getChatRoomDialogBackground());
            chatRoomMsgBean.setChatBubble(userExt.getChatBubble());
            // These three fields are specific to this message type; ChatMessageTask does not copy
            // them.
            chatRoomMsgBean.setBigEmojiType(userExt.getBigEmojiType());
            chatRoomMsgBean.setSid(userExt.getSid());
            chatRoomMsgBean.setLoop(userExt.getLoop());
            chatRoomMsgBean.setDecorateInfo(userExt.getDecorateInfo());
            chatRoomMsgBean.setNobilityInfo(userExt.getNobilityInfo());
            chatRoomMsgBean.setUt(userExt.getUt());
            chatRoomMsgBean.setAvatar(userExt.getAvatar());
        }
        // Type 8 marks this kind of entry in the shared list, as opposed to type 2 for
        // ChatMessageTask.
        msgBean.setMsgType(8);
        msgBean.setChatRoomMsgBean(chatRoomMsgBean);
        msgBean.setRoomId(chatRoomMsgBean.getRoomId());
        return msgBean;
    }

    /**
     * The entry is added to the message manager even when no room is loaded. Only the listener
     * callback below depends on the room state.
     */
    public void deliver(ChatRoomListMsgBean msgBean) {
        super.onNext(msgBean);
        messageListener.chatRoomMessageManager.addMessage(msgBean);
        // The callback fires only when room info, its room, and an event listener all exist. It
        // receives the sender id as a string, for example 42 becomes "42", plus the raw
        // ChatRoomMsgBean.
        if (ChatRoomManager.getInstance().getRoomInfo() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && messageListener.chatRoomMessageManager.eventListener != null) {
            messageListener.chatRoomMessageManager.eventListener
                    .onMessageReceived(String.valueOf(msgBean.getChatRoomMsgBean().getUserId()), msgBean.getChatRoomMsgBean());
        }
    }
}
