/*
 * Parses a PK start push on a worker thread and, for the current room, writes the PK settings into
 * the activity info of ChatRoomManager's room info. Callers receive the bean as the task result,
 * or null when it does not belong to the current room. A non-null result therefore means the
 * shared activity state may already have been updated.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.entity.ChatRoomActivityInfo;
import com.evmebex.chatroom.entity.ChatRoomInfo;

//PK开始
class PkStartTask extends LYGRunnable<ChatRoomPKStartBean> {
    final ChatRoomMessageListener outer;
    final String json;

    PkStartTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public ChatRoomPKStartBean runInThread() {
        return parsePkStart();
    }

    /**
     * Accepts only a PK start for the current, non-zero room. It copies the PK end time, sub-type
     * and vote switch into the shared activity info, and sets the activity type to 1.
     */
    public ChatRoomPKStartBean parsePkStart() {
        Gson gson = new GsonBuilder().create();
        ChatRoomPKStartBean data = gson.fromJson(json, ChatRoomPKStartBean.class);
        // Example: with current room 42, a push with roomId 43 returns null and leaves the
        // activity info untouched, while a push with 42 passes.
        if (null == data || data.getRoomId() == 0 || data.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        ChatRoomInfo currentRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // Mutates the live room state in place on this worker thread. The step is skipped when
        // there is no room or no activity info, but the bean is still returned.
        if (null != currentRoomInfo && null != currentRoomInfo.getActivityInfo()) {
            ChatRoomActivityInfo activityInfo = currentRoomInfo.getActivityInfo();
            activityInfo.setActivityEndTime(data.getActivityEndTime());
            activityInfo.setActivitySonType(data.getActivitySonType());
            activityInfo.setActivityType(1);
            activityInfo.setVoteSwitch(data.isVoteSwitch());
        }
        return data;
    }

}
