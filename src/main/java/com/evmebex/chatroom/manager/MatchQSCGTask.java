/*
 * Parses a QSCG match command and, when it belongs to the open room, records it in
 * ChatRoomManager's room info as the latest state of its kind. Each accepted bean is stamped with
 * the envelope timestamp, and later commands are compared against it, so out-of-order arrivals are
 * dropped as null. Beans for other rooms are still returned, just not stored.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.im.sdk.bean.ContentMessage;

class MatchQSCGTask extends LYGRunnable<ChatRoom4MatchQSCGBean> {
    final ChatRoomMessageListener listener;
    final String json;
    final ContentMessage message;
    MatchQSCGTask(ChatRoomMessageListener listener, String json, ContentMessage message) {
        this.listener=listener;
        this.json=json;
        this.message=message;
    }

    @Override
    public ChatRoom4MatchQSCGBean runInThread() {
        return parseMatchQSCG();
    }

    public ChatRoom4MatchQSCGBean parseMatchQSCG(){
        ChatRoom4MatchQSCGBean bean = new GsonBuilder().create().fromJson(json, ChatRoom4MatchQSCGBean.class);
        if(bean == null){
            return null;
        }
        // Only a command for the room currently held by ChatRoomManager updates local state; a
        // roomId of 0 never matches, so such a bean is returned unstored.
        ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if(chatRoomInfo != null && chatRoomInfo.getRoom()!=null
                && (bean.getRoomId()!=0L &&(bean.getRoomId() == ChatRoomManager.getInstance().getRoomId()))) {
            // Example: with a stored bean stamped 1000, a message at 999 returns null, while a
            // message at 1000 or 1001 is stamped and stored. Without a stored bean the first
            // command is always accepted.
            if (chatRoomInfo.getMatchQSCGBean() != null) {
                // A command older than the stored one is dropped, so a late arrival cannot
                // overwrite newer state; equal timestamps are accepted.
                if (message.getTimestamp() < chatRoomInfo.getMatchQSCGBean().getTimestamp()) {
                    //乱序的命令，丢弃
                    LogUtils.e("我x，乱序鸟~~~~");
                    return null;
                }
            }
            // The message timestamp is stored on the bean so the next command of this kind can be
            // ordered against it.
            bean.setTimestamp(message.getTimestamp());
            //更新
            ChatRoomManager.getInstance().getRoomInfo().setMatchQSCGBean(bean);
        }
        // Reached both for stored beans and for beans of other rooms, so a non-null result does
        // not mean local state changed.
        return bean;
    }
}
