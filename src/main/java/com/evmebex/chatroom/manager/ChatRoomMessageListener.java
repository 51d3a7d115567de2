/*
 * Receives chat-room IM traffic from ContentMessageDispatcher and turns it into UI updates for one
 * ChatRoomMessageManager. Acknowledged push messages arrive in onMessageAck keyed by a stamp id.
 * Most are parsed by a task on a background LYGThread executor, and the task hands its result back
 * on the UI thread to a matching on... handler; a few stamps go straight to the manager or to a
 * seat-update helper. Handlers check the current room held by the ChatRoomManager singleton. They
 * then append list entries with addMessage, drive the manager's eventListener, play effects
 * through GiftShowManager, or open dialogs kept in the manager's dialog and secondDialog fields.
 * Plain chat and chat-room messages come in through onChatMessage and onChatRoomMessage, which
 * take the room id from the conversation id and pass matching messages to an io task.
 */
package com.evmebex.chatroom.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.thread.LYGThread;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.RedPacketInfoBean;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.cmd.AtUserBean;
import com.evmebex.chatroom.cmd.ChatRoomUserExt;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchProcedureBean;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomApplyWheatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentByeByeBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritShowBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomDataChangedBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomHoldOnWheatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIdentityChangeBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomKickOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryRingChangedBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryTipsBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobility;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderClock;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKEndBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomSurpriseMsgBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomUserMsgNotify;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;
import com.evmebex.chatroom.cmd.dispatch.ContentMessageDispatcher;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.ChatRoomNobleSeatBean;
import com.evmebex.chatroom.entity.PublishData;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.floatwindow.ChatRoomFloatWindowLayout;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.helper.RoomDialogHelper;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.android.net.CustomToast;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import java.util.List;

/**
 * Package-private listener bound to a single manager; every handler reads and writes that
 * manager's state directly, so the listener has no fields of its own beyond the back-reference.
 */
class ChatRoomMessageListener implements ContentMessageDispatcher.ContentMessageListener {
    /**
     * Shared state owner: handlers call addMessage on it, notify its eventListener, and replace or
     * clear its dialog and secondDialog fields, so those fields are touched from here as well as
     * from the manager.
     */
    final ChatRoomMessageManager chatRoomMessageManager;

    /**
     * The manager is stored as given; a null manager makes any later handler throw when it reaches
     * the field.
     */
    ChatRoomMessageListener(ChatRoomMessageManager chatRoomMessageManager) {
        this.chatRoomMessageManager = chatRoomMessageManager;
    }

    /**
     * Static bridge to the private isAtMe, so code that only holds a listener reference can run
     * the at-me check without access to the instance method; it takes a raw List.
     */
    static boolean isAtMe(ChatRoomMessageListener listener, List list) {
        return listener.isAtMe(list);
    }

    /**
     * Formats the ack debug line from the stamp id, the raw payload and the server timestamp,
     * separated by fixed labels.
     */
    private static String buildAckLog(String stampId, String msg, long serverTimestamp) {
        return "IMessageChatRoomCallBack ST:" + stampId + "  M:" + msg + "   " + serverTimestamp;
    }

    /**
     * Entry point for acknowledged push messages. The stamp id picks the handler, msg carries the
     * JSON payload, and contentMessage is kept for tasks that need the sender or timestamp.
     * Unknown stamps fall to the default branch and are dropped.
     */
    @Override
    public void onMessageAck(final String StampId, final ContentMessage contentMessage, final String msg, final long serverTimestamp) {
        // The log text is built inside a lambda, so the string concatenation happens only when
        // LogUtils.d runs the lambda.
        LogUtils.d(() -> buildAckLog(StampId, msg, serverTimestamp));
        // Guard for every stamp: with no room loaded, the listener leaves the room whose id is
        // read from the payload's room_id field and handles nothing else.
        if (ChatRoomManager.getInstance().getRoomInfo() == null) {
            ChatRoomUtils.leaveRoomFully(JsonUtils.optLong(msg, "room_id"));
            return;
        }
        // Inside this switch, return and break have the same effect, because nothing follows the
        // switch. Most branches follow one pattern: build a parsing task on a background executor,
        // attach an on... handler, and ask for the callback on the UI thread.
        switch (StampId) {
            // The two connection stamps need no parsing. They run on the UI thread and only tell
            // the eventListener that a refresh has started or finished.
            case "CHAT_ROOM_IM_CONNECT_CLOSED":
                LYGThread.uiThread(this::onMicReleased);
                break;
            case "CHAT_ROOM_IM_CONNECT_DONE":
                LYGThread.uiThread(this::onMicGranted);
                break;
            case "9002":
                LYGThread.singleDiscardOldest().execute(new CloseReminderTask(this, msg).callback(this::onRoomCloseReminder).callbackInUI());
                break;
            case "9003":
                // Rooms with template 8 skip the VIP-enter handling entirely, so no entry
                // animation or online-count update comes from this stamp there.
                if (ChatRoomManager.getInstance().getRoomTemplate() == 8) {
                    return;
                }
                LYGThread.singleDiscardOldest().execute(new VipEnterTask(this, msg).callback(this::onVipEnter).callbackInUI());
                break;
            case "9004":
                LYGThread.singleDiscardOldest().execute(new RoomDataChangedTask(this, msg).callback(this::onRoomDataChanged).callbackInUI());
                break;
            case "9005":
                LYGThread.singleDiscardOldest().execute(new ApplyWheatTask(this, msg).callback(this::onApplyWheat).callbackInUI());
                break;
            case "9006":
                // Seat updates skip the task pattern and go to the manager with the message
                // timestamp, which lets the manager compare updates by time.
                chatRoomMessageManager.handleSeatUpdate(contentMessage.getTimestamp(), msg);
                break;
            case "9007":
                LYGThread.singleDiscardOldest().execute(new KickOutTask(this, msg).callback(this::onKickOutNotify).callbackInUI());
                break;
            case "9009":
                LYGThread.singleDiscardOldest().execute(new IdentityChangeTask(this, msg).callback(this::onIdentityChanged).callbackInUI());
                break;
            case "9010":
                LogUtils.e("rGiftPlayChat", "CHAT_ROOM_RECEIVE_GIFTS==M==" + msg);
                if (GiftShowManager.isEnabled()) {
                    // Gift-receive stamps go through the manager's duplicate filter first. The
                    // parsing task starts only when the callback reports true, and nothing happens
                    // at all while GiftShowManager is disabled.
                    ChatRoomMessageManager.filterDuplicateMessage(chatRoomMessageManager, StampId, contentMessage,
                            (Callback<Boolean>) granted -> onReceiveGiftsGranted(msg, contentMessage, granted));
                }
                break;
            case "9011":
                LYGThread.singleDiscardOldest().execute(new HoldOnWheatTask(this, msg).callback(this::onHoldOnWheat).callbackInUI());
                break;
            case "9012":
                // The hug-out branch runs only when an eventListener exists. It first turns
                // publishing off, then informs the user with a dialog while the room session is in
                // the foreground, or with a toast when it is minimized or absent.
                if (chatRoomMessageManager.eventListener != null) {
                    chatRoomMessageManager.eventListener.onPublishStateChanged(false);
                    if (ChatRoomManager.getInstance().getZeusSession() != null && !ChatRoomManager.getInstance().isMinimized()) {
                        // An earlier hug-out dialog is dismissed before the field is overwritten,
                        // so at most one stays on screen.
                        if (chatRoomMessageManager.dialog != null) {
                            chatRoomMessageManager.dialog.dismiss();
                        }
                        // The session object is used as the dialog context only when it is an
                        // Activity; otherwise the builder gets the application context.
                        Activity activity = ChatRoomManager.getInstance().getZeusSession() instanceof Activity ? (Activity) ChatRoomManager.getInstance().getZeusSession() : null;
                        chatRoomMessageManager.dialog = new CommonDialog.Builder(activity == null ? AppMaster.getInstance().getAppContext() : activity)
                                .setTitle(ResUtil.getString(R.string.a_0112))
                                .setContent(ResUtil.getString(R.string.chat_room_hug_out_seat))
                                .setNeutralButton(ResUtil.getString(R.string.a_0337), this::onHugOutDialogCancel)
                                .build();
                        // The dialog is built in any case but shown only while the session reports
                        // itself alive, so a finishing screen never gets a new window.
                        if (ChatRoomManager.getInstance().getZeusSession() != null && ChatRoomManager.getInstance().getZeusSession().isAlived()) {
                            chatRoomMessageManager.dialog.show();
                        }
                    } else {
                        // The minimized path uses a toast, so no dialog is tied to a screen the
                        // user cannot see.
                        CustomToast.makeToast(AppMaster.getInstance().getAppContext(), R.drawable.chatroom_icon_mai_d, R.string.chat_room_hug_out_seat, Color.parseColor("#FF666666")).show();
                    }
                }
                //被抓 下麦
                break;
            case "9013":
                LYGThread.singleDiscardOldest().execute(new IntoOutTask(this, msg).callback(this::onIntoOut).callbackInUI());
                break;
            case "9014":
                LYGThread.singleDiscardOldest().execute(new RoomEntityChangedTask(this, msg).callback(this::onRoomEntityChanged).callbackInUI());
                break;
            case "9015":
                LYGThread.singleDiscardOldest().execute(new RoomEntityApplyChangedTask(this, msg).callback(this::onRoomEntityApplyChanged).callbackInUI());
                break;
            case "9016":
                LYGThread.singleDiscardOldest().execute(new RejectedTask(this, msg).callback(this::onRejected).callbackInUI());
                break;
            case "9017":
                if (GiftShowManager.isEnabled()) {
                    ChatRoomMessageManager.filterDuplicateMessage(chatRoomMessageManager, StampId, contentMessage,
                            (Callback<Boolean>) granted -> onGiftShowGranted(msg, contentMessage, granted));
                }
                break;
            case "9080":
                // The rocket, all-room gift, noble-show and surprise stamps need a live room
                // session; without one the message is dropped before any parsing runs.
                if (ChatRoomManager.getInstance().getZeusSession() == null) {
                    break;
                }
                LYGThread.chatroom().execute(new RocketGiftTask(this, msg).callback(ChatRoomMessageListener::onRocketGift).callbackInUI());
                break;
            case "9018":
                if (ChatRoomManager.getInstance().getZeusSession() == null) {
                    break;
                }
                LYGThread.chatroom().execute(new AllRoomShowGiftTask(this, msg, contentMessage).callback(ChatRoomMessageListener::onAllRoomGiftShow).callbackInUI());
                break;
            case "9019":
                // Rooms with template 10001 ignore the match procedure, user select, QSCG, order
                // clock and order changed stamps.
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    return;
                }
                LYGThread.chatroom().execute(new MatchProcedureTask(this, msg, contentMessage).callback(this::onMatchProcedure).callbackInUI());
                break;
            case "9020":
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    return;
                }
                LYGThread.chatroom().execute(new MatchUserSelectTask(this, msg, contentMessage).callback(this::onMatchUserSelect).callbackInUI());
                break;
            case "9021":
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    return;
                }
                LYGThread.chatroom().execute(new MatchQSCGTask(this, msg, contentMessage).callback(this::onMatchQSCG).callbackInUI());
                break;
            case "9022":
                LYGThread.singleDiscardOldest().execute(new OtherPlatformJoinInTask(this, msg).callback(this::onOtherPlatformJoinIn).callbackInUI());
                break;
            case "9023":
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    return;
                }
                // Order stamps run on the single discard-oldest executor, while the match stamps
                // above run on the chatroom executor.
                LYGThread.singleDiscardOldest().execute(new OrderClockTask(this, msg, contentMessage).callback(this::onOrderClock).callbackInUI());
                break;
            case "9024":
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    return;
                }
                LYGThread.singleDiscardOldest().execute(new OrderChangedTask(this, msg, contentMessage).callback(this::onOrderChanged).callbackInUI());
                break;
            case "9027":
                LogUtils.e("red_packet_sent", "RED_PACKET_SENT==M==" + msg);
                // Red packet stamps run on the chatroom executor, and each logs its raw payload at
                // error level under its own tag before parsing.
                LYGThread.chatroom().execute(new RedPacketSentTask(this, msg).callback(this::onRedPacketSent).callbackInUI());
                break;
            case "9028":
                LogUtils.e("red_packet_receive", "RED_PACKET_RECEIVE==M==" + msg);
                LYGThread.chatroom().execute(new RedPacketReceiveTask(this, msg).callback(this::onRedPacketReceived).callbackInUI());
                break;
            case "9029":
                LogUtils.e("red_packet_receive_luck", "RED_PACKET_RECEIVE_LUCK==M==" + msg);
                LYGThread.chatroom().execute(new RedPacketLuckTask(this, msg).callback(this::onRedPacketLuck).callbackInUI());
                break;
            case "9030":
                LogUtils.e("red_packet_duration", "RED_PACKET_DURATION==M==" + msg);
                LYGThread.chatroom().execute(new RedPacketDurationTask(this, msg).callback(this::onRedPacketDuration).callbackInUI());
                break;
            case "9031":
                LYGThread.chatroom().execute(new ForceKickOutTask(this, msg).callback(this::onForceKickOut).callbackInUI());
                break;
            case "9050":
                // Stamp 9050 goes through BuyFansTask and 9052 through SysNotifyTask; both results
                // land in the message list unchanged.
                LYGThread.chatroom().execute(new BuyFansTask(this, msg, contentMessage).callback(this::onRoomListMessage).callbackInUI());
                break;
            case "9052":
                LYGThread.chatroom().execute(new SysNotifyTask(this, msg).callback(this::onRoomNoticeMessage).callbackInUI());
                break;
            case "9053":
                LogUtils.e("red_packet_sent", "RED_PACKET_SENT==M==" + msg);
                LYGThread.chatroom().execute(new RocketRedPacketSentTask(this, msg).callback(ChatRoomMessageListener::onRocketRedPacketSent).callbackInUI());
                break;
            case "9054":
                LogUtils.e("red_packet_rocket_end", "RED_PACKET_ROCKET_END==M==" + msg);
                LYGThread.chatroom().execute(new RocketRedPacketEndTask(this, msg).callback(ChatRoomMessageListener::onRocketRedPacketEnd).callbackInUI());
                break;
            case "9057":
                if (ChatRoomManager.getInstance().getZeusSession() == null) {
                    break;
                }
                LYGThread.chatroom().execute(new OpenNobleShowTask(this, msg).callback(ChatRoomMessageListener::onOpenNobleShow).callbackInUI());
                break;
            case "9058":
                LYGThread.singleDiscardOldest().execute(new OpenNobleTask(this, msg).callback(this::onOpenNoble).callbackInUI());
                break;
            case "9059":
                // The speaker-show callback wraps the handler in a lambda so the original
                // contentMessage travels along with the parsed bean.
                LYGThread.singleDiscardOldest().execute(new SpeakerShowTask(this, msg).callback(bean -> onSpeakerShow(contentMessage, bean)).callbackInUI());
                break;
            case "9060":
                LYGThread.singleDiscardOldest().execute(new NobleSeatTask(this, msg).callback(this::onNobleSeat).callbackInUI());
                break;
            case "9061":
                LYGThread.singleDiscardOldest().execute(new PkStartTask(this, msg).callback(this::onPkStart).callbackInUI());
                break;
            case "9062":
                LYGThread.singleDiscardOldest().execute(new PkEndTask(this, msg).callback(this::onPkEnd).callbackInUI());
                break;
            case "9063":
                // Seat-ext stamps 9063, 9065 and 9075 each go through their own helper; all three
                // end in a full seat reset.
                updateSeatExtData(msg);
                break;
            case "9064":
                LYGThread.singleDiscardOldest().execute(new RoomCmdTask(this, msg).callback(this::onCmd).callbackInUI());
                break;
            case "9065":
                updateSeatExt(msg);
                break;
            case "9070":
                LYGThread.singleDiscardOldest().execute(new CritNotifyTask(this, msg, contentMessage).callback(this::onCritNotify).callbackInUI());
                break;
            case "9071":
                LYGThread.singleDiscardOldest().execute(new CritShowTask(this, msg).callback(this::onCritShow).callbackInUI());
                break;
            case "9075":
                updateSeatExt4Match(msg);
                break;
            case "9076":
                LYGThread.singleDiscardOldest().execute(new AppointmentDealTask(this, msg).callback(this::onAppointmentDeal).callbackInUI());
                break;
            case "9077":
                LYGThread.singleDiscardOldest().execute(new AppointmentByeByeTask(this, msg).callback(this::onAppointmentByeBye).callbackInUI());
                break;
            case "9078":
                LYGThread.singleDiscardOldest().execute(new MarryTipsTask(this, msg).callback(this::onMarryTips).callbackInUI());
                break;
            case "9079":
                LYGThread.singleDiscardOldest().execute(new MatchGiftShowTask(this, msg).callback(this::onMatchGiftShow).callbackInUI());
                break;
            case "9086":
                if (ChatRoomManager.getInstance().getZeusSession() == null) {
                    break;
                }
                LYGThread.chatroom().execute(new SurpriseMsgTask(this, msg).callback(this::onSurpriseMsg).callbackInUI());
                break;
            case "9901":
                LogUtils.e("rKnapsackPlayChat", "CHAT_ROOM_RECEIVE_GIFTS==M==" + msg);
                // Backpack gifts pass the same duplicate filter as stamp 9010 but do not check
                // GiftShowManager.isEnabled, so they are parsed even with gift effects switched
                // off.
                ChatRoomMessageManager.filterDuplicateMessage(chatRoomMessageManager, StampId, contentMessage,
                        (Callback<Boolean>) granted -> onKnapsackGiftGranted(msg, contentMessage, granted));
                break;
            case "9088":
                LYGThread.singleDiscardOldest().execute(new UserMsgNotifyTask(this, msg).callback(this::onUserMsgNotify).callbackInUI());
                break;
            case "16004":
                LogUtils.e("rKnapsackPlayChat", "CHAT_ROOM_RECEIVE_GIFTS==M==" + msg);
                // Ring-change messages are logged under the backpack-gift tag before the ring task
                // runs.
                LYGThread.singleDiscardOldest().execute(new MarryRingChangedTask(this, msg).callback(this::onMarryRingChanged).callbackInUI());
                break;
            default:
                break;
        }
    }

    /**
     * Fires when the room connection closes; the Boolean argument is ignored and only the
     * refresh-start event reaches the eventListener.
     */
    private void onMicReleased(Boolean result) {
        if (chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onRefreshStarted();
        }
    }

    /**
     * Fires when the room connection is established; the argument is ignored and the eventListener
     * gets the refresh-finished event.
     */
    private void onMicGranted(Boolean result) {
        if (chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onRefreshFinished();
        }
    }

    /**
     * Handles a room-close notice: informs the eventListener, toasts one of two texts depending on
     * isForceClose, leaves the room and dismisses any tip dialog. A null bean does nothing.
     */
    private void onRoomCloseReminder(ChatRoomCloseReminderBean bean) {
        if (bean == null) {
            return;
        }
        if (chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onCloseReminder(bean);
        }
        // A forced close shows the manager-closed text; any other close shows the second string
        // resource.
        ToastUtil.l(bean.isForceClose() ? R.string.chat_room_info_manager_closed : R.string.a_1000058);
        ChatRoomUtils.leaveRoom();
        RoomDialogHelper.dismissTipDialog();
    }

    /**
     * Adds the entry to the message list and triggers the enter effect. When the notice carries an
     * online count, it also stores that count on the room and pushes it to the eventListener.
     */
    private void onVipEnter(ChatRoomListMsgBean bean) {
        if (bean == null) {
            return;
        }
        ChatRoomIntoOutBean chatRoomIntoRoomBean = bean.getChatRoomIntoRoomBean();
        if (chatRoomIntoRoomBean == null) {
            return;
        }
        // The list entry is added before the effect and count update, and only when the bean holds
        // an into-room part.
        chatRoomMessageManager.addMessage(bean);
        if (chatRoomMessageManager.eventListener != null) {
            if (chatRoomMessageManager.eventListener == null) {
                LogUtils.e("notifyVipEnter! iChatRoomTransfer is null!!!");
            }
            // On devices that ChatRoomPrefs flags as x86, the enter effect also needs the
            // enter-show preference; on other devices it always fires while a listener exists.
            if (ChatRoomPrefs.isX86Device()) {
                if (ChatRoomPrefs.isChatRoomEnterShowEnabled()) {
                    chatRoomMessageManager.eventListener.notifyEntered(chatRoomIntoRoomBean);
                }
            } else {
                chatRoomMessageManager.eventListener.notifyEntered(chatRoomIntoRoomBean);
            }
        }
        // An empty or null count string leaves the stored online count untouched.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && !StringUtils.isEmptyOrNullStr(chatRoomIntoRoomBean.getOnlineCount())) {
            ChatRoomManager.getInstance().getRoomInfo().getRoom().setOnlineCount(chatRoomIntoRoomBean.getOnlineCount());
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onTextEvent(chatRoomIntoRoomBean.getOnlineCount());
            }
        }
    }

    private void onRoomDataChanged(ChatRoomDataChangedBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onFsbReset();
        }
    }

    /**
     * Notifies the eventListener only when a room is open, the bean's room id equals the current
     * non-zero room id, and the user has role 2 or is a manager of the room.
     */
    private void onApplyWheat(ChatRoomApplyWheatBean bean) {
        if (chatRoomMessageManager.eventListener != null && bean != null && ChatRoomManager.getInstance().getRoomId() != 0L
                && ChatRoomManager.getInstance().getRoomId() == bean.getRoomId()
                && (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isManager(UserStore.getHxUserId()))
                && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onBossSeatReady();
        }
    }

    /**
     * Passes the kick-out text to the eventListener as a tip; a null bean is ignored.
     */
    private void onKickOutNotify(ChatRoomKickOutBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onTip(bean.getContent());
        }
    }

    /**
     * Acts only when the changed identity belongs to the current user. It then asks the server for
     * the user's identity in the bean's room and applies the answer in onIdentityLoaded. getUserId
     * is dereferenced, so a bean without a user id throws.
     */
    private void onIdentityChanged(ChatRoomIdentityChangeBean bean) {
        if (bean != null && bean.getUserId().equals(UserStore.getUserId())) {
            ChatRoomApi.getInstance()
                    .getUserIdentity(null, bean.getRoomId(),
                            new ApiObserver<>(null, result -> onIdentityLoaded(bean, result),
                                    ChatRoomMessageListener::onIdentityRequestCaller,
                                    ChatRoomMessageListener::onIdentityRequestError));
        }
    }

    /**
     * Applies the fetched identity: a positive value becomes the new role, seats are redrawn if
     * the user is seated, and the eventListener gets the user id and identity code.
     */
    private void onIdentityLoaded(ChatRoomIdentityChangeBean bean, HttpResult result) {
        if (result != null) {
            // The response data is converted to an int; a result of 0 or less leaves the stored
            // role unchanged but is still reported to the eventListener below.
            int identity = ValueOf.toInt(result.getData());
            if (identity > 0) {
                ChatRoomManager.getInstance().setRole(identity);
            }
            // The seat reset runs only when the current user holds a seat, because only then does
            // the role change show on the seat view.
            if (ChatRoomManager.getInstance().getSeat(UserStore.getUserId()) != null && chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onSeatsReset();
            }
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onTextWithCode(bean.getUserId(), identity);
            }
        }
    }

    /**
     * Callback from the duplicate filter for stamp 9010. A false result drops the message; true
     * parses the gift on the chatroom executor and adds it to the list on the UI thread.
     */
    private void onReceiveGiftsGranted(String msg, ContentMessage contentMessage, Boolean granted) {
        if (!granted) {
            return;
        }
        LYGThread.chatroom().execute(new GiftPlayTask(this, msg, contentMessage).callback(this::onGiftPlayMessage).callbackInUI());
    }

    private void onGiftPlayMessage(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    /**
     * Handles being pulled onto a seat. It calls the hug-seat API with the bean's room, seat id
     * and seat type; success continues in onHoldOnPublishData, and failure shows showHugSeatError.
     */
    private void onHoldOnWheat(ChatRoomHoldOnWheatBean bean) {
        if (bean == null) {
            return;
        }
        ChatRoomApi.getInstance()
                .hugSeat(null, bean.getRoomId(), bean.getSeatId(), bean.getSeatType(),
                        new ApiObserver<>(null, (PublishData data) -> onHoldOnPublishData(bean, data),
                                ChatRoomMessageListener::showHugSeatError));
    }

    /**
     * Stores the new room token when the server returns one, tells the user about the move by
     * dialog or toast, and finally turns publishing on.
     */
    private void onHoldOnPublishData(ChatRoomHoldOnWheatBean bean, PublishData data) {
        if (data != null) {
            // The room id is turned into a string before it is passed to updateRoomToken along
            // with the returned token and room name.
            ChatRoomMessageManager.updateRoomToken(chatRoomMessageManager, ValueOf.toString(Long.valueOf(bean.getRoomId())),
                    data.getRoomToken(), data.getRoomName());
        }
        // Only event 2 can open a dialog, and only while the room session is in the foreground.
        // Every other event, and the minimized case, falls back to the same toast.
        if (bean.getEvent() == 2) {
            if (ChatRoomManager.getInstance().getZeusSession() != null && !ChatRoomManager.getInstance().isMinimized()) {
                // A previous hug-in dialog is dismissed before the field is replaced.
                if (chatRoomMessageManager.secondDialog != null) {
                    chatRoomMessageManager.secondDialog.dismiss();
                }
                Activity activity = ChatRoomManager.getInstance().getZeusSession() instanceof Activity ? (Activity) ChatRoomManager.getInstance().getZeusSession() : null;
                // Unlike the hug-out path, no dialog is built without an Activity, and the method
                // returns after speaking is enabled.
                if (activity == null) {
                    if (chatRoomMessageManager.eventListener != null) {
                        chatRoomMessageManager.eventListener.onPublishStateChanged(true);
                    }
                    return;
                }
                // The dialog's single neutral button dismisses it and clears secondDialog through
                // onHugInDialogConfirm.
                chatRoomMessageManager.secondDialog = new CommonDialog.Builder(activity)
                        .setTitle(ResUtil.getString(R.string.a_0112))
                        .setContent(ResUtil.getString(R.string.chat_room_hug_in_seat))
                        .setNeutralButton(ResUtil.getString(R.string.a_0337), this::onHugInDialogConfirm)
                        .build();
                // The dialog is shown only when the session is alive and the Activity has window
                // focus; otherwise it is built but stays hidden.
                if (ChatRoomManager.getInstance().getZeusSession() != null && ChatRoomManager.getInstance().getZeusSession().isAlived()
                        && activity != null && activity.hasWindowFocus()) {
                    chatRoomMessageManager.secondDialog.show();
                }
            } else {
                CustomToast.makeToast(AppMaster.getInstance().getAppContext(), R.drawable.icon_chatroom_bombbox_mai,
                        R.string.chat_room_hug_in_seat, Color.parseColor("#FF7579F8")).show();
            }
        } else {
            CustomToast.makeToast(AppMaster.getInstance().getAppContext(), R.drawable.icon_chatroom_bombbox_mai,
                    R.string.chat_room_hug_in_seat, Color.parseColor("#FF7579F8")).show();
        }
        // Publishing is switched on after the toast or dialog in all paths that reach here.
        if (chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onPublishStateChanged(true);
        }
    }

    /**
     * Dismisses the hug-in dialog and clears the field so a later hug-in creates a fresh one.
     */
    private void onHugInDialogConfirm(View view) {
        if (chatRoomMessageManager.secondDialog != null) {
            chatRoomMessageManager.secondDialog.dismiss();
        }
        chatRoomMessageManager.secondDialog = null;
    }

    /**
     * Shows the server's error message when the exception carries a non-empty one; with a null
     * exception or an empty message it falls back to the generic hug-seat string.
     */
    private static void showHugSeatError(ApiException e) {
        CustomToast.makeToast(AppMaster.getInstance().getAppContext(), R.drawable.chatroom_icon_mai_d,
                e != null && !StringUtils.isEmptyOrNullStr(e.getErrorMsg()) ? e.getErrorMsg()
                        : ResUtil.getString(R.string.chat_room_hug_seat), Color.parseColor("#FF666666")).show();
    }

    /**
     * Dismisses the hug-out dialog and clears the manager's reference to it.
     */
    private void onHugOutDialogCancel(View view) {
        if (chatRoomMessageManager.dialog != null) {
            chatRoomMessageManager.dialog.dismiss();
        }
        chatRoomMessageManager.dialog = null;
    }

    /**
     * Updates the stored online count and the count display from a join or leave notice; null
     * beans and empty counts are ignored.
     */
    private void onIntoOut(ChatRoomIntoOutBean bean) {
        if (bean != null && ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && !StringUtils.isEmptyOrNullStr(bean.getOnlineCount())) {
            ChatRoomManager.getInstance().getRoomInfo().getRoom().setOnlineCount(bean.getOnlineCount());
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onTextEvent(bean.getOnlineCount());
            }
        }
    }

    /**
     * Applies a room-entity change only when its non-zero id equals the current room id. The
     * eventListener gets the new entity, and the floating room window is redrawn if it currently
     * shows a ChatRoomFloatWindowLayout.
     */
    private void onRoomEntityChanged(ChatRoomEntity entity) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && entity != null && entity.getId() != 0L
                && entity.getId() == ChatRoomManager.getInstance().getRoomId()) {
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onRoomEntityUpdated(entity);
            }
            // The float window is looked up under the fixed key CHATROOM; a missing window or a
            // view of another type is skipped.
            IFloatWindow floatWindow = FloatWindow.get("CHATROOM");
            if (floatWindow != null && floatWindow.getView() != null && floatWindow.getView() instanceof ChatRoomFloatWindowLayout) {
                ((ChatRoomFloatWindowLayout) floatWindow.getView()).refreshUI();
            }
        }
    }

    /**
     * Uses the same room-id match as onRoomEntityChanged but only signals that the boss seat is
     * ready.
     */
    private void onRoomEntityApplyChanged(ChatRoomEntity entity) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && entity != null && entity.getId() != 0L
                && entity.getId() == ChatRoomManager.getInstance().getRoomId()
                && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onBossSeatReady();
        }
    }

    /**
     * Forwards a rejection for the current room to the eventListener.
     */
    private void onRejected(ChatRoomRejectedBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null && bean.getRoomId() != 0L
                && bean.getRoomId() == ChatRoomManager.getInstance().getRoomId()
                && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onRejected(bean);
        }
        // dispatchIfAllowed runs with no callback even when the rejection was for another room or
        // was null.
        ChatRoomMessageManager.dispatchIfAllowed(chatRoomMessageManager, null);
    }

    /**
     * Duplicate-filter callback for stamp 9017; a true result parses the receive-gift payload on
     * the chatroom executor and hands it to onReceiveGift.
     */
    private void onGiftShowGranted(String msg, ContentMessage contentMessage, Boolean granted) {
        if (!granted) {
            return;
        }
        LYGThread.chatroom().execute(new ReceiveGiftTask(this, msg, contentMessage).callback(ChatRoomMessageListener::onReceiveGift).callbackInUI());
    }

    /**
     * Every parsed gift is queued in GiftShowManager, but the receive effect plays right away only
     * when boxId is 0. For example, a bean with boxId 5 is stored but not shown here.
     */
    private static void onReceiveGift(ChatRoomReceiveGiftBean bean) {
        if (bean != null) {
            GiftShowManager.getInstance().addReceiveGift(bean);
            if (bean.getBoxId() == 0) {
                GiftShowManager.getInstance().showReceiveGift(bean);
            }
        }
    }

    /**
     * Plays the rocket gift effect; null beans from failed parsing are skipped.
     */
    private static void onRocketGift(ChatRoomRocketGiftBean bean) {
        if (bean != null) {
            GiftShowManager.getInstance().showRocketGift(bean);
        }
    }

    /**
     * Plays an all-room gift effect for stamp 9018.
     */
    private static void onAllRoomGiftShow(ChatRoomAllRoomShowGiftBean bean) {
        if (bean != null) {
            GiftShowManager.getInstance().showAllRoomGift(bean);
        }
    }

    /**
     * A parsed match-procedure message makes the eventListener's onRoomClosed fire.
     */
    private void onMatchProcedure(ChatRoom4MatchProcedureBean bean) {
        if (chatRoomMessageManager.eventListener != null && bean != null) {
            chatRoomMessageManager.eventListener.onRoomClosed();
        }
    }

    /**
     * Adds the entry to the list even when it is null or lacks select info, and notifies the
     * eventListener only when the match select info is present.
     */
    private void onMatchUserSelect(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
        if (chatRoomMessageManager.eventListener != null && bean != null && bean.getMatchUserSelectInfo() != null) {
            chatRoomMessageManager.eventListener.onMatchUserSelected(bean.getMatchUserSelectInfo());
        }
    }

    /**
     * Passes a parsed QSCG bean to the eventListener.
     */
    private void onMatchQSCG(ChatRoom4MatchQSCGBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onMatchQscg(bean);
        }
    }

    /**
     * Forwards an other-platform join notice when a room with a room entity is loaded.
     */
    private void onOtherPlatformJoinIn(ChatRoomOtherPlatformJoinIn joinIn) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && joinIn != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onOtherPlatformJoin(joinIn);
        }
    }

    /**
     * Starts the order countdown with a fixed value of 0 and the clock's status.
     */
    private void onOrderClock(ChatRoomOrderClock clock) {
        if (clock != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onCountdown(0L, clock.getStatus());
        }
    }

    /**
     * Routes an order change by status: 1 goes to onOrderChanged, 2 goes to onOrderPushed, and any
     * other status is ignored.
     */
    private void onOrderChanged(ChatRoomOrderChanged changed) {
        if (changed == null) {
            return;
        }
        switch (changed.getStatus()) {
            case 1:
                if (chatRoomMessageManager.eventListener != null) {
                    chatRoomMessageManager.eventListener.onOrderChanged(changed);
                }
                break;
            case 2:
                if (chatRoomMessageManager.eventListener != null) {
                    chatRoomMessageManager.eventListener.onOrderPushed(changed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes a new red packet to RedPacketManager. It also builds a fake gift bean from the cached
     * red-packet gift and the sender's details, so the packet plays as a received-gift effect.
     */
    private void onRedPacketSent(RedPacketPushBean bean) {
        if (bean == null) {
            return;
        }
        RedPacketManager.getInstance().onRedPacketPush(bean);
        GiftEntity giftEntity = GiftCache.getInstance().getRedPacketGift();
        ChatRoomReceiveGiftBean giftBean = new ChatRoomReceiveGiftBean();
        // The stamp 9027 is stored as the gift type, which marks this bean as coming from a red
        // packet rather than a real gift.
        giftBean.setChatRoomReceiveGiftType("9027");
        giftBean.setRoom_id(bean.getRoom_id());
        RedPacketInfoBean redPackage = bean.getRed_package();
        // A missing packet or sender leaves both id and name as empty strings instead of failing.
        UserInfoBean sender = redPackage == null ? null : redPackage.getUser_info();
        String senderId = sender == null ? "" : sender.getUser_id();
        String senderName = sender == null ? "" : sender.getUsername();
        // The sender id is converted with a fallback of 0, so an empty or non-numeric id becomes
        // 0.
        giftBean.setSender_id(ValueOf.toInt(senderId, 0));
        giftBean.setSender_name(senderName);
        giftBean.setGiftEntity(giftEntity);
        giftBean.setReceiver_time(System.currentTimeMillis());
        // The effect is started from the dispatchIfAllowed callback, not directly.
        ChatRoomMessageManager.dispatchIfAllowed(chatRoomMessageManager,
                (Callback<Boolean>) granted -> onRedPacketGiftReady(giftBean, granted));
    }

    /**
     * Plays the receive effect for the synthetic red-packet gift; the granted flag is not
     * consulted.
     */
    private static void onRedPacketGiftReady(ChatRoomReceiveGiftBean bean, Boolean granted) {
        GiftShowManager.getInstance().showReceiveGift(bean);
    }

    /**
     * The receive, luck and duration red-packet results are added to the message list as parsed.
     */
    private void onRedPacketReceived(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    private void onRedPacketLuck(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    private void onRedPacketDuration(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    /**
     * A forced kick-out reaches the eventListener as a warning, not as the tip used for stamp
     * 9007.
     */
    private void onForceKickOut(ChatRoomKickOutBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onWarning(bean.getContent());
        }
    }

    private void onRoomListMessage(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    private void onRoomNoticeMessage(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    /**
     * Hands a rocket red packet to RedPacketManager with no gift effect, unlike onRedPacketSent.
     */
    private static void onRocketRedPacketSent(RedPacketPushBean bean) {
        if (bean == null) {
            return;
        }
        RedPacketManager.getInstance().onRedPacketPush(bean);
    }

    /**
     * Shows the rocket-end tip using the bean's desc text.
     */
    private static void onRocketRedPacketEnd(RedPacketPushBean bean) {
        if (bean != null) {
            RedPacketManager.getInstance().showRocketEndTip(bean.getDesc());
        }
    }

    /**
     * Type 1 is set on the bean before it reaches showNobleShow.
     */
    private static void onOpenNobleShow(ChatRoomOpenNobleShowBean bean) {
        if (bean != null) {
            bean.setType(1);
            GiftShowManager.getInstance().showNobleShow(bean);
        }
    }

    /**
     * Forwards a nobility opening to the eventListener only when its room id equals the loaded
     * room entity's id.
     */
    private void onOpenNoble(ChatRoomOpenNobility nobility) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && nobility != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == nobility.getRoomID()
                && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onOpenNobility(nobility);
        }
    }

    /**
     * Shows the speaker effect, then builds a list entry of type 2 from the speaker bean, the
     * sender of the IM message and the ext JSON the sender attached.
     */
    private void onSpeakerShow(ContentMessage contentMessage, RoomSpeakerShowBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onSpeakerShown(bean);
            }
            // Content, room id and user name come from the speaker bean; identity, VIP and
            // decoration fields come from the parsed ext.
            ChatRoomMsgBean msgBean = new ChatRoomMsgBean();
            msgBean.setContent(bean.content);
            msgBean.setRoomId(bean.roomID);
            msgBean.setUserName(bean.userName);
            if (contentMessage != null) {
                // The sender id is cast to int, so a sender id above Integer.MAX_VALUE keeps only
                // its low 32 bits.
                msgBean.setUserId((int) contentMessage.getSenderId());
            }
            if (contentMessage != null && !StringUtils.isEmpty(contentMessage.getExt())) {
                // A new Gson instance parses the ext into ChatRoomUserExt; an empty ext skips
                // every ext field and leaves them at their defaults.
                ChatRoomUserExt ext = new GsonBuilder().create().fromJson(contentMessage.getExt(), ChatRoomUserExt.class);
                if (ext != null) {
                    msgBean.setIdentity(ext.getCr_s_role());
                    msgBean.setVipLevel(ext.getVipLevel());
                    msgBean.setVipFrame(ext.getVipFrame());
                    msgBean.setVipIcon(ext.getVipIcon());
                    msgBean.setVipStatus(ext.getVipStatus());
                    msgBean.setVipSpeakAnim(ext.getVipSpeakAnim());
                    msgBean.setChatRoomSeatFrame(ext.getChatRoomSeatFrame());
                    msgBean.setVipPlateBean(ext.getVipPlate());
                    msgBean.setChatRoomDialogBackground(ext.getChatRoomDialogBackground());
                    msgBean.setChatBubble(ext.getChatBubble());
                    msgBean.setFansLevel4ChatRoomRadio(ext.getFansLevel4ChatRoomRadio());
                    msgBean.setDecorateInfo(ext.getDecorateInfo());
                    msgBean.setNobilityInfo(ext.getNobilityInfo());
                    msgBean.setUt(ext.getUt());
                    msgBean.setAvatar(ext.getAvatar());
                    // The at flag is set only when one of the mentioned users is the current user;
                    // otherwise it keeps its default.
                    if (isAtMe(ext.getAt())) {
                        msgBean.setAt(true);
                    }
                }
            }
            // The list wrapper copies the room id from the speaker bean rather than from the
            // conversation.
            ChatRoomListMsgBean listMsgBean = new ChatRoomListMsgBean();
            listMsgBean.setMsgType(2);
            listMsgBean.setChatRoomMsgBean(msgBean);
            listMsgBean.setRoomId(bean.roomID);
            chatRoomMessageManager.addMessage(listMsgBean);
        }
    }

    /**
     * The noble-seat, PK start and PK end beans go to the eventListener unchanged.
     */
    private void onNobleSeat(ChatRoomNobleSeatBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onNobleSeatUpdated(bean);
        }
    }

    private void onPkStart(ChatRoomPKStartBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onPkStarted(bean);
        }
    }

    private void onPkEnd(ChatRoomPKEndBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onPkEnded(bean);
        }
    }

    /**
     * A parsed command bean is used only as a trigger; its contents are not read, and the
     * eventListener is told to resync state.
     */
    private void onCmd(ChatRoomCMDBean bean) {
        if (bean != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onStateSynced();
        }
    }

    /**
     * Turns a crit notice for the current room into a list entry of type 13 and also informs the
     * eventListener. The entry is added even when no listener is set.
     */
    private void onCritNotify(ChatRoomCritNotify notify) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && notify != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == notify.getRoomID()) {
            ChatRoomListMsgBean bean = new ChatRoomListMsgBean();
            bean.setMsgType(13);
            bean.setChatRoomCritNotify(notify);
            bean.setRoomId(notify.getRoomID());
            chatRoomMessageManager.addMessage(bean);
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onCritNotify(notify);
            }
        }
    }

    /**
     * Sets type 2 and plays the crit effect. It requires a loaded room and a non-null
     * eventListener, although the effect goes through GiftShowManager.
     */
    private void onCritShow(ChatRoomCritShowBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null && chatRoomMessageManager.eventListener != null) {
            bean.setType(2);
            GiftShowManager.getInstance().showCritShow(bean);
        }
    }

    /**
     * Handles an appointment deal for the current room. With the room minimized into a visible
     * float window, the float window is closed and the app switches rooms, but only when the
     * current user is one of the lovers. Otherwise the deal is queued and the eventListener is
     * told.
     */
    private void onAppointmentDeal(ChatRoomAppointmentDealBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == bean.getRoomId()) {
            IFloatWindow floatWindow = FloatWindow.get("CHATROOM");
            if (ChatRoomManager.getInstance().isMinimized() && floatWindow != null && floatWindow.isShowing()) {
                // The probe entity has only its id set, so contains matches through
                // ChatRoomUserEntity's equals on that id.
                ChatRoomUserEntity entity = new ChatRoomUserEntity();
                entity.setId(UserStore.getUserId());
                if (bean.getLovers() != null && bean.getLovers().contains(entity)) {
                    FloatWindow.destroy("CHATROOM");
                    RoomNavigator.switchRoom(AppMaster.getInstance().getAppContext(), bean.getToChatRoomId(),
                            "\u5176\u4ed6");
                }
            } else if (chatRoomMessageManager.eventListener != null) {
                // The deal is put in AppointmentDealQueue before the listener call, so the queue
                // already holds it when the listener runs.
                AppointmentDealQueue.getInstance().enqueue(bean);
                chatRoomMessageManager.eventListener.onAppointmentDealt(bean);
            }
        }
    }

    /**
     * Mirrors onAppointmentDeal. In the minimized case the user leaves the room if listed among
     * the lovers; otherwise the eventListener gets the end event.
     */
    private void onAppointmentByeBye(ChatRoomAppointmentByeByeBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == bean.getRoomId()) {
            IFloatWindow floatWindow = FloatWindow.get("CHATROOM");
            if (ChatRoomManager.getInstance().isMinimized() && floatWindow != null && floatWindow.isShowing()) {
                ChatRoomUserEntity entity = new ChatRoomUserEntity();
                entity.setId(UserStore.getUserId());
                if (bean.getLovers() != null && bean.getLovers().contains(entity)) {
                    ChatRoomUtils.leaveRoom();
                }
            } else if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onAppointmentEnded(bean);
            }
        }
    }

    /**
     * Forwards marriage tips for the current room to the eventListener.
     */
    private void onMarryTips(ChatRoomMarryTipsBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() == bean.getRoomId()
                && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onMarryTips(bean);
        }
    }

    /**
     * Reuses the all-room gift effect for match gifts by setting message type 9 on the bean first.
     */
    private void onMatchGiftShow(ChatRoomAllRoomShowGiftBean bean) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && bean != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null && chatRoomMessageManager.eventListener != null) {
            bean.setMsgType(9);
            GiftShowManager.getInstance().showAllRoomGift(bean);
        }
    }

    /**
     * Wraps a surprise message in a type 15 list entry tagged with the bean's room id.
     */
    private void onSurpriseMsg(ChatRoomSurpriseMsgBean bean) {
        if (bean != null) {
            ChatRoomListMsgBean listMsgBean = new ChatRoomListMsgBean();
            listMsgBean.setMsgType(15);
            listMsgBean.setChatRoomSurpriseMsgBean(bean);
            listMsgBean.setRoomId(bean.getRoomId());
            chatRoomMessageManager.addMessage(listMsgBean);
        }
    }

    /**
     * Duplicate-filter callback for backpack gifts; on true the gift is parsed on the chatroom
     * executor and added to the list.
     */
    private void onKnapsackGiftGranted(String msg, ContentMessage contentMessage, Boolean granted) {
        if (!granted) {
            return;
        }
        LYGThread.chatroom().execute(new KnapsackGiftTask(this, msg, contentMessage).callback(this::onKnapsackGiftMessage).callbackInUI());
    }

    private void onKnapsackGiftMessage(ChatRoomListMsgBean bean) {
        chatRoomMessageManager.addMessage(bean);
    }

    /**
     * Adds a user notice as a type 14 list entry when a room is loaded; no room-id match is done
     * here.
     */
    private void onUserMsgNotify(ChatRoomUserMsgNotify notify) {
        if (ChatRoomManager.getInstance().getRoomInfo() != null && notify != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            ChatRoomListMsgBean bean = new ChatRoomListMsgBean();
            bean.setMsgType(14);
            bean.setChatRoomUserMsgNotify(notify);
            bean.setRoomId(notify.getRoomId());
            chatRoomMessageManager.addMessage(bean);
        }
    }

    /**
     * Stores a new marriage ring on the room info when the bean is for the current room and names
     * a ring, then asks the eventListener for the same reset used by room data changes.
     */
    private void onMarryRingChanged(ChatRoomMarryRingChangedBean bean) {
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        if (info != null && bean != null && info.getRoom() != null && info.getRoom().getId() == bean.getRoomId()
                && !StringUtils.isEmptyOrNullStr(bean.getRing4Marry())) {
            info.setRing4Marry(bean.getRing4Marry());
            if (chatRoomMessageManager.eventListener != null) {
                chatRoomMessageManager.eventListener.onFsbReset();
            }
        }
    }

    /**
     * Each seat-ext helper parses on the single discard-oldest executor, and any non-null list,
     * even an empty one, triggers a full seat reset.
     */
    private void updateSeatExt(String msg) {
        LYGThread.singleDiscardOldest().execute(new SeatExtUpdateTask(this, msg).callback(this::onSeatExtUpdated).callbackInUI());
    }

    private void onSeatExtUpdated(List list) {
        if (list != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onSeatsReset();
        }
    }

    private void updateSeatExtData(String msg) {
        LYGThread.singleDiscardOldest().execute(new SeatExtDataUpdateTask(this, msg).callback(this::onSeatExtDataUpdated).callbackInUI());
    }

    private void onSeatExtDataUpdated(List list) {
        if (list != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onSeatsReset();
        }
    }

    private void updateSeatExt4Match(String msg) {
        LYGThread.singleDiscardOldest().execute(new SeatExt4MatchUpdateTask(this, msg).callback(this::onSeatExt4MatchUpdated).callbackInUI());
    }

    private void onSeatExt4MatchUpdated(List list) {
        if (list != null && chatRoomMessageManager.eventListener != null) {
            chatRoomMessageManager.eventListener.onSeatsReset();
        }
    }

    /**
     * Takes plain chat messages for a room. The room id is parsed from the conversation id, and
     * the message is handed to ChatMessageTask on the io scheduler.
     */
    @Override
    public void onChatMessage(ContentMessage message) {
        // conversation ids look like "<prefix>:<roomId>"
        String conversationId = message.getConversationId();
        // A missing conversation id or one without a colon leaves the room id at 0, which drops
        // the message below.
        long roomId = 0L;
        if (!StringUtils.isEmpty(conversationId)) {
            // For example, "x:123" splits into ["x", "123"] and gives room 123; "x:5:9" gives 5
            // because only the second part is read.
            String[] parts = conversationId.split(":");
            if (parts.length > 1) {
                roomId = Long.valueOf(parts[1]);
            }
        }
        if (roomId == 0L) {
            return;
        }
        // While a room is open, messages for any other room id are ignored; with no room loaded,
        // every non-zero room passes.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomId() != roomId) {
            return;
        }
        RxUtils.io(null, new ChatMessageTask(this, message, roomId));
    }

    /**
     * Returns true when any non-null mention in the list matches the current user; a null or empty
     * list gives false.
     */
    private boolean isAtMe(List<AtUserBean> list) {
        if (list != null) {
            for (AtUserBean bean : list) {
                // The mention's numeric id is turned into text with ValueOf.toString and compared
                // with UserStore.getUserId() using String.equals, so both must give the same
                // string for a match.
                if (bean != null && ValueOf.toString(Integer.valueOf(bean.getId())).equals(UserStore.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes chat-room broadcast messages. It first checks the chat-room IM switch, then uses the
     * same conversation-id parsing as onChatMessage, and hands the message to ChatRoomMessageTask.
     */
    @Override
    public void onChatRoomMessage(ContentMessage message) {
        // With the app switch off, every chat-room message is dropped before any parsing.
        if (!AppSwitches.isChatRoomImEnabled()) {
            return;
        }
        String conversationId = message.getConversationId();
        long roomId = 0L;
        if (!StringUtils.isEmpty(conversationId)) {
            String[] parts = conversationId.split(":");
            if (parts.length > 1) {
                roomId = Long.valueOf(parts[1]);
            }
        }
        if (roomId == 0L) {
            return;
        }
        // The open room is matched on its room entity's id, and getRoom() is dereferenced with no
        // null check.
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getId() != roomId) {
            return;
        }
        RxUtils.io(null, new ChatRoomMessageTask(this, message, roomId));
    }

    /**
     * Empty callbacks supplied to the identity request so the observer has a caller hook and an
     * error hook; a failed identity lookup therefore changes nothing.
     */
    private static void onIdentityRequestCaller(InfoCaller caller) {}

    private static void onIdentityRequestError(ApiException e) {}
}
