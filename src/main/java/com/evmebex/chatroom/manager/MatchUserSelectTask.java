/*
 * Handles a GBXD match selection for the open room. After the room check and the ordering check it
 * saves the bean, stamped with the envelope time, into ChatRoomManager's room info. It then
 * returns a type 7 list entry that carries only the selection info. Unlike the QSCG and order
 * tasks, a bean for another room yields null rather than the bean.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchGBXDBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.im.sdk.bean.ContentMessage;

/**
 * Builds a chat-list entry from a match payload off the calling thread; the result is what
 * runInThread returns, and null means nothing is shown.
 */
class MatchUserSelectTask extends LYGRunnable<ChatRoomListMsgBean> {
    final ChatRoomMessageListener listener;
    final ContentMessage message;
    final String json;

    MatchUserSelectTask(ChatRoomMessageListener listener, String json, ContentMessage message) {
        this.listener = listener;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoomListMsgBean runInThread() {
        return buildMatchMessage();
    }

    public ChatRoomListMsgBean buildMatchMessage() {
        ChatRoom4MatchGBXDBean bean = new GsonBuilder().create().fromJson(this.json, ChatRoom4MatchGBXDBean.class);
        if (bean == null) {
            return null;
        }
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // Room id 0 or a room other than the current one is ignored, as is a room whose info is
        // not loaded yet.
        if (roomInfo == null || roomInfo.getRoom() == null || bean.getRoomId() == 0 || bean.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        // Drops a payload whose message timestamp is older than the one already stored for the
        // room, so late out-of-order messages cannot overwrite newer match state.
        if (roomInfo.getMatchGBXDBean() != null && this.message.getTimestamp() < roomInfo.getMatchGBXDBean().getTimestamp()) {
            LogUtils.e("我x，乱序鸟~~~~");
            return null;
        }
        // Stamps the stored bean with the message time so the next ordering check compares against
        // it.
        bean.setTimestamp(this.message.getTimestamp());
        // The store happens before the list entry is built, so the room info holds the new bean
        // even if the caller discards the entry.
        ChatRoomManager.getInstance().getRoomInfo().setMatchGBXDBean(bean);
        ChatRoomListMsgBean listMsgBean = new ChatRoomListMsgBean();
        // Type 7 is the list type for match selection; the full bean stays only in the room info.
        listMsgBean.setMsgType(7);
        listMsgBean.setMatchUserSelectInfo(bean.getSelectInfo());
        listMsgBean.setRoomId(bean.getRoomId());
        return listMsgBean;
    }
}
