/*
 * Parses a match-procedure JSON payload and, if it targets the loaded room and is not older than
 * the stored one, writes it into the shared ChatRoomInfo. The payload is stamped with the message
 * timestamp and stored as the room info's match procedure, and its procedure value is copied onto
 * the room. The returned bean is what was stored, or null when nothing changed.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchProcedureBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.im.sdk.bean.ContentMessage;

class MatchProcedureTask extends LYGRunnable<ChatRoom4MatchProcedureBean> {
    final ChatRoomMessageListener messageListener;
    final String json;
    final ContentMessage message;

    MatchProcedureTask(ChatRoomMessageListener messageListener, String json, ContentMessage message) {
        this.messageListener = messageListener;
        this.json = json;
        this.message = message;
    }

    @Override
    public ChatRoom4MatchProcedureBean runInThread() {
        return parseMatchProcedure();
    }

    public ChatRoom4MatchProcedureBean parseMatchProcedure() {
        ChatRoom4MatchProcedureBean procedure =
                new GsonBuilder().create().fromJson(json, ChatRoom4MatchProcedureBean.class);

        if (procedure == null) {
            return null;
        }
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        // A procedure for another room, or with no room loaded, is not stored and null is
        // returned, so callers do not apply it.
        if (roomInfo == null
                || roomInfo.getRoom() == null
                || procedure.getRoomId() == 0
                || procedure.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }

        // drop procedure updates that arrive out of order
        if (roomInfo.getMatchProcedure() != null
                && message.getTimestamp() < roomInfo.getMatchProcedure().getTimestamp()) {
            LogUtils.e("我x，乱序鸟~~~~");
            return null;
        }
        // The message timestamp is stamped before storing, so the next update is compared against
        // this message's time. With a stored timestamp of 500, a message at 480 is dropped, while
        // one at 500 or later is accepted. The first procedure is always accepted, because nothing
        // is stored yet.
        procedure.setTimestamp(message.getTimestamp());
        ChatRoomManager.getInstance().getRoomInfo().setMatchProcedure(procedure);
        // The room's own procedure field is kept in step with the stored match procedure, so
        // readers of either see the same value.
        ChatRoomManager.getInstance().getRoomInfo().getRoom().setProcedure(procedure.getProcedure());

        return procedure;
    }
}
