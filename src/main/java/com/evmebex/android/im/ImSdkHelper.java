/*
 * Receives every IM message batch and hands each content message on by type. Commands go to
 * ImMessageRouter, and play and follower system messages go to SystemMessageHandler. Private and
 * group chats go to the notification bar while the app is in the background. Official account
 * articles are saved to the public message store, with the account id taken from the middle of the
 * thread id (e.g. "3:15:0" gives 15). Room chat goes to the open room. Private and group messages
 * also touch their chat row. Each new helper replaces the previous one, both as IM listener and as
 * getInstance's result.
 */
package com.evmebex.android.im;

import android.content.Context;

import com.evmebex.android.im.dispatch.ChatRoomMessageSender;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.dispatch.ImMessageRouter;
import com.evmebex.android.im.dispatch.SystemMessageHandler;
import com.evmebex.android.im.model.ImSdkNotifier;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.news.entity.PublicMessage;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.cmd.dispatch.ContentMessageDispatcher;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.callback.IMSessionManager;
import com.evmebex.im.sdk.constant.ErrorCode;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.event.IMListenerManager;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.greendao.DaoFactory;

/**
 * The app's background IM listener (named to IMPushManager.init); holds the notifier that shows
 * incoming messages in the notification bar.
 */
public class ImSdkHelper extends IMSessionManager {

    /**
     * The last constructed helper; null before the first constructor runs.
     */
    private static ImSdkHelper instance;

    private final ImSdkNotifier imSdkNotifier;

    public ImSdkHelper(Context context) {
        super(context);
        // Built before the instance swap, so any helper that getInstance returns already has its
        // notifier.
        imSdkNotifier = new ImSdkNotifier().init(context);
        // one listener at a time: an earlier one would hand every IM message on a second time
        if (instance != null) IMListenerManager.getInstance().removeListener(instance);
        instance = this;
    }

    public static ImSdkHelper getInstance() {
        return instance;
    }

    public ImSdkNotifier getImSdkNotifier() {
        return imSdkNotifier;
    }

    /** Signed in elsewhere: the open screen signs the user out and says why (BaseActivity's account receiver). */
    @Override
    public void onError(ErrorCode errorCode, String errorMessage) {
        // Only these two codes broadcast; every other error is ignored here.
        if (errorCode == ErrorCode.KickOff || errorCode == ErrorCode.Conflict) {
            BroadcastCenter.getInstance().action("ACTION_ACCOUNT_CONFLICT").broadcast();
        }
    }

    /**
     * Pushed content messages go to their handlers (below); room chat (thread "5:roomId:0") goes to
     * the open room: a room command (content type 403, its 90xx code in the sub type) through
     * ChatRoomMessageSender, a big emoji (2) and a text to the room's listener.
     */
    @Override
    public boolean onMessageReceived(IMMessage message) {
        // Read once per batch, so a room opened or closed while this batch runs is seen only from
        // the next message.
        ContentMessageDispatcher.ContentMessageListener room = ContentMessageDispatcher.getInstance().getListener();
        // Each content message runs through the type chain, which picks at most one branch, and
        // then through the tag and room steps below.
        for (ContentMessage msg : message.getContentMessages()) {
            // Commands pushed over IM (friend, group, system) and system messages go to their handlers;
            // chat messages that arrive while the app is in the background show in the notification bar.
            if (msg.getMessageType() == MessageType.Command) {
                ImMessageRouter.route(context, msg);
            } else if (msg.getMessageType() == MessageType.System && msg.getContentType() == 2010) {
                // A system message's content type is its kind: 2010 a play message, 2011 a new follower.
                SystemMessageHandler.receivePlayMessage(context, msg.getContent(), String.valueOf(msg.getTimestamp()));
            } else if (msg.getMessageType() == MessageType.System && msg.getContentType() == 2011) {
                // A system message with any other content type matches no branch and is dropped.
                SystemMessageHandler.receiveFocusonMessage(context, msg.getContent(), String.valueOf(msg.getTimestamp()));
            } else if ((msg.getMessageType() == MessageType.Private || msg.getMessageType() == MessageType.Group)
                    && !MyApplication.getInstance().isForeground()) {
                // Keyed by conversation: the receiver (group id) for group messages, the sender
                // for private ones. Example: a group message from user 7 in group 42 is filed
                // under "42".
                imSdkNotifier.addMessage(msg, String.valueOf(msg.getMessageType() == MessageType.Group
                        ? msg.getReceiverId() : msg.getSenderId()));
            } else if (msg.getMessageType() == MessageType.Public) {
                // An official account's article (thread "3:pubid:0") goes to its news feed (PublicActivity).
                DaoFactory.getPublicMsgDao().save(new PublicMessage(msg.getUuid(),
                        IMUtil.parseLong(msg.getConversationId().split(":")[1]), UserStore.getHxUserId(),
                        msg.getExt(), msg.getContentType(), msg.getContent(), msg.getTimestampStr()));
            }
            // a first one-to-one message from someone adds the chats tab's row for them
            if (msg.getMessageType() == MessageType.Private) ContactSyncManager.addTagFromMessage(msg);
            // and any new message in a conversation brings its row first
            if (msg.getMessageType() == MessageType.Private || msg.getMessageType() == MessageType.Group) {
                // Uses the same key rule as the notifier: the receiver for group messages, the
                // sender for private ones.
                TagHelper.touchTag(String.valueOf(msg.getMessageType() == MessageType.Group ? msg.getReceiverId() : msg.getSenderId()));
            }
            // Only room chat gets past here; every branch above skips it, since none tests
            // MessageType.RoomChat.
            if (msg.getMessageType() != MessageType.RoomChat) continue;
            // Room commands are handled even when no room listener is set, while emojis and texts
            // are dropped when room is null.
            if (msg.getContentType() == 403) {
                ChatRoomMessageSender.handleChatRoomMessage(context, msg, msg.getContentSonType());
            } else if (room != null && msg.getContentType() == 2) {
                room.onChatRoomMessage(msg);
            } else if (room != null) {
                room.onChatMessage(msg);
            }
        }
        // Returns false for every batch; what that value means is decided in IMSessionManager.
        return false;
    }
}
