/*
 * Parses an order change command and keeps the newest one for the open room in ChatRoomManager's
 * room info. Accepted beans are stamped with the envelope timestamp so later commands can be
 * ordered against them, and older ones come back as null. Beans for other rooms are returned
 * without being stored.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.im.sdk.bean.ContentMessage;

class OrderChangedTask extends LYGRunnable<ChatRoomOrderChanged> {
    final ChatRoomMessageListener listener;
    final String json;
    final ContentMessage message;
    OrderChangedTask(ChatRoomMessageListener listener, String json, ContentMessage message) {
        this.listener=listener;
        this.json=json;
        this.message=message;
    }

    @Override
    public ChatRoomOrderChanged runInThread() {
        return parseOrderChanged();
    }

    public ChatRoomOrderChanged parseOrderChanged(){
        ChatRoomOrderChanged bean = new GsonBuilder().create().fromJson(json, ChatRoomOrderChanged.class);
        if(bean == null){
            return null;
        }
        // Only the room info is null-checked here, not its inner room, unlike MatchQSCGTask.
        ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // Only the current, non-zero room updates the stored order change; others are returned
        // without storing.
        if(chatRoomInfo != null && (bean.getRoomId()!=0L &&(ChatRoomManager.getInstance().getRoomId() == bean.getRoomId()))) {
            // Example: with a stored stamp of 500, a message at 499 returns null, while one at 500
            // is stamped and stored. When nothing is stored yet, the command always passes.
            if (chatRoomInfo.getOrderChanged() != null) {
                // A command with an older timestamp than the stored one is discarded so stale
                // state cannot replace newer state.
                if (message.getTimestamp() < chatRoomInfo.getOrderChanged().getTimestamp()) {
                    //乱序的命令，丢弃
                    LogUtils.e("我x，乱序鸟~~~~");
                    return null;
                }
            }
            // Stamped so the next order-change command can be ordered against it.
            bean.setTimestamp(message.getTimestamp());
            //更新
            ChatRoomManager.getInstance().getRoomInfo().setOrderChanged(bean);
        }
        return bean;
    }
}
