/*
 * Parses an identity-change JSON payload and returns it only if it names a user and belongs to the
 * current room. runInThread delegates to parseIdentityChange, and callers get null for any
 * rejected payload.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomIdentityChangeBean;

class IdentityChangeTask extends LYGRunnable<ChatRoomIdentityChangeBean> {
    final ChatRoomMessageListener messageListener;
    final String json;

    IdentityChangeTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }

    @Override
    public ChatRoomIdentityChangeBean runInThread() {
        return parseIdentityChange();
    }

    public ChatRoomIdentityChangeBean parseIdentityChange() {

        ChatRoomIdentityChangeBean changeBean = new GsonBuilder().create().fromJson(json, ChatRoomIdentityChangeBean.class);
        // A payload with a null or empty user id is rejected before the room check, because the
        // change would have no user to apply to.
        if (changeBean == null || StringUtils.isEmptyOrNullStr(changeBean.getUserId())) {
            return null;
        }
        // Zero for the current room id rejects all payloads, and a differing payload room id
        // rejects that payload.
        if (ChatRoomManager.getInstance().getRoomId() == 0 || ChatRoomManager.getInstance().getRoomId() != changeBean.getRoomId()) {
            return null;
        }
        return changeBean;
    }

}
