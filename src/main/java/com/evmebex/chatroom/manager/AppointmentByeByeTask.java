/*
 * Background task that parses an appointment bye-bye command. runInThread delegates to
 * parseAppointmentByeBye, which deserializes the json captured at construction with a fresh Gson
 * and passes the bean through unchanged; callers receive null when Gson produces nothing.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentByeByeBean;

//预约bye bye cmd
class AppointmentByeByeTask extends LYGRunnable<ChatRoomAppointmentByeByeBean> {
    final ChatRoomMessageListener outer;
    final String json;

    AppointmentByeByeTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomAppointmentByeByeBean runInThread() {
        return parseAppointmentByeBye();
    }

    /**
     * Parses an appointment bye-bye command with no room check. Returns null only when Gson yields
     * null, for example on empty input.
     */
    public ChatRoomAppointmentByeByeBean parseAppointmentByeBye() {
        Gson gson = new GsonBuilder().create();
        // Malformed json makes Gson throw here rather than return null, so the null branch only
        // covers empty input.
        ChatRoomAppointmentByeByeBean data = gson.fromJson(json, ChatRoomAppointmentByeByeBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
