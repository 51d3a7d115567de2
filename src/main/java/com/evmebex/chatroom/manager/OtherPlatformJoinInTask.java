/*
 * Runs on a worker thread through LYGRunnable and turns a pushed JSON string into a
 * ChatRoomOtherPlatformJoinIn bean, which becomes the task result with no room check.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;

class OtherPlatformJoinInTask extends LYGRunnable<ChatRoomOtherPlatformJoinIn> {
    final ChatRoomMessageListener listener;
    final String json;
    OtherPlatformJoinInTask(ChatRoomMessageListener listener, String json) {
        this.listener=listener;
        this.json=json;
    }

    @Override
    public ChatRoomOtherPlatformJoinIn runInThread() {
        return parseOtherPlatformJoinIn();
    }

    public ChatRoomOtherPlatformJoinIn parseOtherPlatformJoinIn(){
        // Gson gives null for null or empty input; no room filtering is applied, so the bean is
        // returned for any room.
        ChatRoomOtherPlatformJoinIn platformJoinIn = new GsonBuilder().create().fromJson(json, ChatRoomOtherPlatformJoinIn.class);
        // Both branches return the parsed value unchanged, so the result is simply what Gson
        // produced. Malformed JSON throws from fromJson rather than reaching this test.
        if(platformJoinIn == null){
            return null;
        }else {
            return platformJoinIn;
        }
    }
}
