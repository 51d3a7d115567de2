/*
 * Background task whose runInThread returns the crit show push parsed from the stored json, with a
 * new Gson per call; the bean is passed on unchanged, and null comes back when Gson yields none.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritShowBean;

//暴击信息
class CritShowTask extends LYGRunnable<ChatRoomCritShowBean> {
    final ChatRoomMessageListener outer;
    final String json;

    CritShowTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }


    @Override
    public ChatRoomCritShowBean runInThread() {
        return parseCritShow();
    }

    /**
     * Parses a crit show push with no room filter. Returns null only when Gson yields null.
     */
    public ChatRoomCritShowBean parseCritShow() {
        Gson gson = new GsonBuilder().create();
        // Malformed json throws instead of reaching the null check.
        ChatRoomCritShowBean data = gson.fromJson(json, ChatRoomCritShowBean.class);
        if (null == data) {
            return null;
        }
        return data;
    }

}
