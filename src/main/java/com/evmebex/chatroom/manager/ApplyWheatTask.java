/*
 * Background task that turns a seat-apply push into a ChatRoomApplyWheatBean. runInThread
 * delegates to parseApplyWheat, which builds a new Gson for each call, deserializes the stored
 * json and returns null for incomplete data, so callers must expect null.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomApplyWheatBean;

//申请上麦
class ApplyWheatTask extends LYGRunnable<ChatRoomApplyWheatBean> {
    final ChatRoomMessageListener outer;
    final String json;

    ApplyWheatTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomApplyWheatBean runInThread() {
        return parseApplyWheat();
    }

    /**
     * Both seat id and user id must be non-empty. Without them the apply cannot be tied to a seat
     * or a user, so the push is dropped.
     */
    public ChatRoomApplyWheatBean parseApplyWheat() {
        Gson gson = new GsonBuilder().create();
        ChatRoomApplyWheatBean data = gson.fromJson(json, ChatRoomApplyWheatBean.class);
        // The null check comes first so the getters are never called on a null bean; either
        // missing id alone is enough to drop the push.
        if (null == data || StringUtils.isEmptyOrNullStr(data.getSeatId()) ||
                StringUtils.isEmptyOrNullStr(data.getUserId())) {
            return null;
        }
        return data;
    }

}
