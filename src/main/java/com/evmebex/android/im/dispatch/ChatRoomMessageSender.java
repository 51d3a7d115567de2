/*
 * Hands chat-room content messages to the listener registered on ContentMessageDispatcher, passing
 * the message's own timestamp. This happens only after the current user's room membership and the
 * message content have been checked.
 */
package com.evmebex.android.im.dispatch;

import android.content.Context;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.cmd.dispatch.ContentMessageDispatcher;
import com.evmebex.core.ModuleRouter;
import com.evmebex.im.sdk.bean.ContentMessage;

public class ChatRoomMessageSender {

    public static void handleChatRoomMessage(Context context, ContentMessage msg, String tag) {
        // The room check is skipped when no user-actions module is registered, so messages then
        // pass through. A message is dropped only when a registered module answers false for the
        // current user.
        if (ModuleRouter.getInstance().getUserActions() != null
                && !ModuleRouter.getInstance().getUserActions().isInChatRoom(UserStore.getHxUserId())) {
            LogUtils.d("chatRoom", "Not In ChatRoom!!!!!!");
            return;
        }
        String content = msg == null ? null : msg.getContent();
        if (StringUtils.isEmpty(content) || msg == null) {
            return;
        }
        try {
            forwardChatRoomMessage(context, msg, tag, content, msg.getTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void forwardChatRoomMessage(Context context, ContentMessage msg, String tag, String content, long timestamp) {
        // With no listener set, the message is discarded without any log.
        if (ContentMessageDispatcher.getInstance().getListener() != null) {
            ContentMessageDispatcher.getInstance().getListener().onMessageAck(tag, msg, content ,timestamp);
        }
    }
}
