/*
 * Background task that parses a gift push meant for every room. runInThread delegates to
 * parseAllRoomShowGift, which deserializes the stored json with a fresh Gson and returns the bean
 * as is, or null when nothing is parsed.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;

//所有直播间显示礼物
class MatchGiftShowTask extends LYGRunnable<ChatRoomAllRoomShowGiftBean> {
    final ChatRoomMessageListener outer;
    final String json;

    MatchGiftShowTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }


    @Override
    public ChatRoomAllRoomShowGiftBean runInThread() {
        return parseAllRoomShowGift();
    }

    /**
     * Shown in all rooms, so no room id filter is applied. Returns null only when Gson yields
     * null, for example on empty input.
     */
    public ChatRoomAllRoomShowGiftBean parseAllRoomShowGift() {
        Gson gson = new GsonBuilder().create();
        // A malformed string throws from fromJson rather than yielding null.
        ChatRoomAllRoomShowGiftBean data = gson.fromJson(json, ChatRoomAllRoomShowGiftBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
