/*
 * Builds a chat-list entry of type 2 from an IM content message, then hands it to the message
 * manager. doSth runs buildMessage, and the Rx pipeline passes the result to onNext, which casts
 * it and calls deliver. buildMessage always sets sender id, content and room id, and copies the
 * sender's profile and decoration fields only when the ext JSON parses. deliver first forwards to
 * the base onNext, then appends the entry to messageListener's chatRoomMessageManager.
 */
package com.evmebex.chatroom.manager;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.chatroom.cmd.ChatRoomUserExt;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.im.sdk.bean.ContentMessage;

class ChatMessageTask extends RxUtils.RxSimpleTask {
    final ChatRoomMessageListener messageListener;
    final ContentMessage message;
    final long roomId;

    ChatMessageTask(ChatRoomMessageListener messageListener, ContentMessage message, long roomId) {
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
        // The log text is passed as a lambda, so the describe string is built only if LogUtils
        // invokes the lambda.
        LogUtils.d(() -> describe(message));
        // Gson returns null when the message has no ext JSON. In that case the entry still carries
        // id, content and room, but no user name, VIP or decoration data, and the at-flag stays at
        // its default.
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
            chatRoomMsgBean.setFansLevel4ChatRoomRadio(userExt.getFansLevel4ChatRoomRadio());
            chatRoomMsgBean.setDecorateInfo(userExt.getDecorateInfo());
            chatRoomMsgBean.setNobilityInfo(userExt.getNobilityInfo());
            chatRoomMsgBean.setUt(userExt.getUt());
            chatRoomMsgBean.setAvatar(userExt.getAvatar());
            // The at-flag is set only when isAtMe matches the ext's at field against this
            // listener; it is never cleared here.
            if (ChatRoomMessageListener.isAtMe(messageListener, userExt.getAt())) {
                chatRoomMsgBean.setAt(true);
            }
        }
        // Type 2 separates plain chat entries from the type 8 entries that ChatRoomMessageTask
        // builds for the same list bean.
        msgBean.setMsgType(2);
        msgBean.setChatRoomMsgBean(chatRoomMsgBean);
        msgBean.setRoomId(chatRoomMsgBean.getRoomId());
        return msgBean;
    }

    private static String describe(ContentMessage message) {
        return "IMessageChatRoomCallBack ext:" + message.getExt();
    }

    /**
     * The base onNext runs before the entry is stored, so any behaviour the base class attaches to
     * onNext sees the entry first.
     */
    public void deliver(ChatRoomListMsgBean msgBean) {
        super.onNext(msgBean);
        messageListener.chatRoomMessageManager.addMessage(msgBean);
    }
}
