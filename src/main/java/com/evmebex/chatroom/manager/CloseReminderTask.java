/*
 * Background task whose runInThread result is the close-room reminder, parsed straight from the
 * json captured at construction. parseCloseReminder adds no filtering or enrichment, and a new
 * Gson is created on each call.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;

/**
 * 解析闭房提醒
 */
class CloseReminderTask extends LYGRunnable<ChatRoomCloseReminderBean> {

    final ChatRoomMessageListener listener;
    final String json;
    CloseReminderTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomCloseReminderBean runInThread() {
        return parseCloseReminder();
    }

    public ChatRoomCloseReminderBean parseCloseReminder(){
        // Gson returns null for a null or empty json string, so callers must handle a null result;
        // no room check is made here, unlike most sibling parsers.
        ChatRoomCloseReminderBean bean = new GsonBuilder().create().fromJson(json, ChatRoomCloseReminderBean.class);
        // Malformed json throws from fromJson before this return is reached.
        return bean;
    }
}
