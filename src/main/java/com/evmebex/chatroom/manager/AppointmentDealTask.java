/*
 * Background task that parses an appointment handling command: runInThread delegates to
 * parseAppointmentDeal, which deserializes the json captured in the constructor with a new Gson
 * and returns the bean as is, or null when Gson yields none.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;

//预约处理cmd
class AppointmentDealTask extends LYGRunnable<ChatRoomAppointmentDealBean> {
    final ChatRoomMessageListener outer;
    final String json;

    AppointmentDealTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomAppointmentDealBean runInThread() {
        return parseAppointmentDeal();
    }

    /**
     * Parses an appointment handling command with no room check. Returns null only when Gson
     * yields null, for example on empty input.
     */
    public ChatRoomAppointmentDealBean parseAppointmentDeal() {
        Gson gson = new GsonBuilder().create();
        // Each call builds its own Gson, so tasks share no parser state; malformed json throws
        // instead of returning null.
        ChatRoomAppointmentDealBean data = gson.fromJson(json, ChatRoomAppointmentDealBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
