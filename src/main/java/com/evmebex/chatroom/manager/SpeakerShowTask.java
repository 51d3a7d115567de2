/*
 * Wraps the parse of a mic-up effect push in an LYGRunnable, so the JSON is decoded on a worker
 * thread and the RoomSpeakerShowBean comes back as the task result.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;

//房间显示上麦效果
class SpeakerShowTask extends LYGRunnable<RoomSpeakerShowBean> {
    final ChatRoomMessageListener outer;
    final String json;

    SpeakerShowTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public RoomSpeakerShowBean runInThread() {
        return parseRoomSpeakerShow();
    }

    /**
     * Parses a mic-up effect push without checking the room id. Returns null only when Gson yields
     * null, for example on empty input.
     */
    public RoomSpeakerShowBean parseRoomSpeakerShow() {
        Gson gson = new GsonBuilder().create();
        RoomSpeakerShowBean data = gson.fromJson(json, RoomSpeakerShowBean.class);
        // Both branches return data, so the result is exactly what Gson produced. Malformed JSON
        // throws instead.
        if (null == data) {
            return null;
        }
        return data;
    }

}
