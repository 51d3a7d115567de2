/*
 * Parses an order clock command and records the newest one for the open room in ChatRoomManager's
 * room info, using the envelope timestamp to reject out-of-order arrivals with null. Commands for
 * other rooms skip the store but are still returned to the caller.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderClock;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.im.sdk.bean.ContentMessage;

class OrderClockTask extends LYGRunnable<ChatRoomOrderClock> {
    final ChatRoomMessageListener listener;
    final String json;
    final ContentMessage message;
    OrderClockTask(ChatRoomMessageListener listener, String json, ContentMessage message) {
        this.listener=listener;
        this.json=json;
        this.message=message;
    }

    @Override
    public ChatRoomOrderClock runInThread() {
        return parseOrderClock();
    }

    public ChatRoomOrderClock parseOrderClock(){
        ChatRoomOrderClock bean = new GsonBuilder().create().fromJson(json, ChatRoomOrderClock.class);
        if(bean == null){
            return null;
        }
        ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // Same room rule as other ordered commands: roomId 0 or a different room skips the update,
        // yet the bean is still returned.
        if(chatRoomInfo != null && (bean.getRoomId()!=0L &&(ChatRoomManager.getInstance().getRoomId() == bean.getRoomId()))) {
            // Example: with a stored clock stamped 3000, a message at 2999 is rejected, while one
            // at 3000 or later is stamped and replaces it. With no stored clock the first one is
            // always taken.
            if (chatRoomInfo.getOrderClock() != null) {
                // Out-of-order commands (older timestamp than the stored clock) are discarded;
                // equal timestamps pass.
                if (message.getTimestamp() < chatRoomInfo.getOrderClock().getTimestamp()) {
                    //乱序的命令，丢弃
                    LogUtils.e("我x，乱序鸟~~~~");
                    return null;
                }
            }
            // The stamped timestamp is what later commands compare against.
            bean.setTimestamp(message.getTimestamp());
            //更新
            ChatRoomManager.getInstance().getRoomInfo().setOrderClock(bean);
        }
        // A non-null result therefore means either a newly stored clock or a bean for another
        // room.
        return bean;
    }
}
