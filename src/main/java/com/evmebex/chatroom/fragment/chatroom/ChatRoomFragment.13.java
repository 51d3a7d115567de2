package com.evmebex.chatroom.fragment.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.ChatRoomBridge;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.channel.AppChannel;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.cmd.bean.ChatRoomBuyFansBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.ChatRoomPermission;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.core.ModuleRouter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.voices.PlayRequest;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import com.evmebex.widgets.keyboard.KeyboardUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hosts one chat room screen. Gift, message and room-event callbacks arrive through the many
 * listener interfaces it implements. Room state lives in ChatRoomManager's singleton rather than
 * here, so this fragment mostly reads and updates that shared state.
 */
public class ChatRoomFragment extends BaseMvpFragment
        implements SubscribedItemOnClick,
        MentionListener,
        GiftShowManager.AllRoomGiftConsumer,
        GiftShowManager.OnQueueEmptyListener, GiftShowListener,
        ChatRoomControlContract.View2,DialogContract,BalanceCallback,
        ChatRoomMessageManager.MessageListener,
        ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    /**
     * Starts as "0" rather than null, so string use before the owner is known never throws.
     */
    protected String ownerId = "0";

    protected ImageButton micButton;
    protected ImageButton chatButton;

    protected Map paramMap;

    //直接进入房间
    boolean directly = false;
    /**
     * Concurrent queues, because enter/leave events may be offered from a thread other than the UI
     * thread that drains them.
     */
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutPendingQueue = new ConcurrentLinkedQueue<>();

    protected long roomId;
    private int pendingCount = 0;
    private int selectedIndex;
    private boolean isForeground;

    protected ChatRoomKeyBoard keyBoard;
    private ChatRoomEntity room;
    protected ChatRoomUserEntity selectedUser;
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected TextView titleText;
    protected TextView titleText2;

    protected SimpleDraweeView avatarView;
    protected ImageView imageView;
    protected CommonSwitchRedLayout switchRedLayout;
    public String currentRoomIdStr;

    private boolean godJumpIn;//是否是大神派单进入的房间
    private String lastRoomKey;//来源入口


    private CommonDialog confirmDialog3;

    protected AtManager atManager;

    @Override
    public void onStop() {
        // Cleared before super.onStop() so that anything reacting to the stop already sees the
        // fragment as backgrounded.
        isForeground = false;
        super.onStop();
        // Passes true even while the screen is stopping, which leaves the manager marked active
        // for a room that keeps running in the background.
        com.evmebex.chatroom.manager.ChatRoomManager.getInstance().setActive(true);
        if (keyBoard != null && keyBoard.getEtChat() != null) {
            // Hides the soft keyboard so it does not stay open over whatever screen comes next.
            KeyboardUtils.hideSoftInput((View) keyBoard.getEtChat());
        }
    }

    private void stopRoomService() {
        // The voice service may not be bound yet. A failed remote call is ignored, because turning
        // the speaker off is best effort.
        if (ChatRoomVoiceManager.getInstance().getService() != null) {
            try {
                ChatRoomVoiceManager.getInstance().getService().setSpeakerOn(false);
            } catch (RemoteException e) {
            }
        }

    }

    Point screenPoint;
    private AnimatedDrawable2 animDrawable;


    @Override
    public void onDestroy() {
        // Resources are released before super.onDestroy() so they are torn down while the fragment
        // is still attached.
        releaseResources2();

        PlayRequest.stop();

        // Clears any pending mention state so it does not carry over into the next room.
        ChatRoomUserActions.onMentionDeleted();

        super.onDestroy();
    }

    private void checkFloatPermission() {
        checkOverlayPermission(this::onFloatPermissionChecked);
    }

    /**
     * Leaves the host page first, then asks for overlay permission so the room can continue in a
     * float window. Other screens are told through the finished broadcast.
     */
    private void onFloatPermissionChecked(Boolean isActive) throws Exception {
        exitHostPage();
        requestFloatPermission();
        ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(getContext());
    }

    private void requestFloatPermission() {
        ChatRoomBridge.checkFloatWindowPermission(AppMaster.getInstance().getAppContext(), ChatRoomFragment::playSound);
    }

    /**
     * A false value means overlay permission was denied. The toast is skipped while the share
     * screen is in front, so it does not cover that screen.
     */
    private static void playSound(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            if (AppManager.getAppManager().currentActivity() != null) {
                if (AppManager.getAppManager().currentActivity().getClass().getName().contains("com.evmebex.android.share.activity.ShareActivity")) {
                    return;
                }
            }
            ToastUtil.l(AppMaster.getInstance().getAppContext(), R.string.chat_room_permission_float_window_simple);
        } else {
            com.evmebex.chatroom.manager.FloatWindowManager.showFloatWindow(true);
            // Only on the DDT channel, the named float window is shown when the cached room is the
            // current one and hidden otherwise. The window may not exist, so both calls are
            // null-checked.
            if ("DDT".equals(AppChannel.getChannelName())) {
                com.yhao.floatwindow.f floatWindow = com.yhao.floatwindow.e.a("CHATROOM");
                if (com.evmebex.chatroom.manager.ChatRoomManager.getInstance().isCachedRoomCurrent()) {
                    if (floatWindow != null) {
                        floatWindow.b();
                    }
                } else {
                    if (floatWindow != null) {
                        floatWindow.c();
                    }
                }
            }
        }
    }


    /**
     * The DDT channel stays in its parent and just brings back the bottom navigation. Every other
     * channel, including unknown ones, leaves through the float-window permission flow.
     */
    protected void routeByAppType() {
        switch (AppChannel.getChannelName()) {
            case "DDT":
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) parentFragment).showBottomNav();
                }
                break;
            case "LYG":
                checkFloatPermission();
                break;
            case "DDT_CLASSIC":
                checkFloatPermission();
                break;
            default:
                checkFloatPermission();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results carry usable extras; a cancelled result is dropped without
        // acting on it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 200:
                if (data != null) {
                    updateRoomInfo(data);
                }
                break;
            case 500:
                if (data != null) {
                    // Request 500 is split by the "key_chatroom_manager_type" extra: 1 edits room
                    // info, 2 opens gifting to a seat user, and a missing extra (-1) does nothing.
                    switch (data.getIntExtra("key_chatroom_manager_type", -1)) {
                        case 1:
                            if (data != null) {
                                updateRoomInfo(data);
                            }
                            break;
                        case 2:
                            if (data != null) {
                                addSeatUser(data);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 16:
                if (data != null) {
                    addSeatUser(data);
                }
                break;
            case 17:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ChatRoomUserEntity user = bundle.getParcelable("chatRoomUserEntity");
                        // Inserts the picked user as a mention, then presses the chat button after
                        // 500 ms. The delay lets the returning screen settle before the keyboard
                        // opens.
                        if (user != null && atManager != null) {
                            atManager.insertName(user.getId(), user.getNickname());
                            chatButton.postDelayed(() -> clickSendButton(), 500);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void clickSendButton() {
        this.chatButton.performClick();
    }

    private void updateRoomInfo(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            ChatRoomEntity chatRoomEntity = bundle.getParcelable("chatRoom");
            // Only the title, T, tag and tag URLs are copied onto the room object the manager
            // already holds, so its other fields stay as they were.
            if (chatRoomEntity != null && getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                getChatRoomInfo().getRoom().setTitle(chatRoomEntity.getTitle());
                getChatRoomInfo().getRoom().setT(chatRoomEntity.getT());
                getChatRoomInfo().getRoom().setTag(chatRoomEntity.getTag());
                getChatRoomInfo().getRoom().setTag_urls(chatRoomEntity.getTag_urls());
                if (chatRoomEntity.getOwner() != null && masterHeaderLayout != null) {
                    masterHeaderLayout.name(chatRoomEntity.getOwner());
                    ImageRequestBuilder2.create()
                            .url(chatRoomEntity.getOwner().getAvatar())
                            .userId(ownerId)
                            .into(masterHeaderLayout.getCivAvatar());
                }
                if (titleText != null) {
                    // A null title becomes an empty string so the header never shows "null".
                    titleText.setText(getChatRoomInfo().getRoom().getTitle() == null ? "" : getChatRoomInfo().getRoom().getTitle());
                }
            }

        }
    }

    private void addSeatUser(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            ChatRoomUserEntity userEntity = bundle.getParcelable("seatUser");
            // The user taken from the bundle may be null; that value is passed to the gift panel
            // as it is.
            showGiftPanel(userEntity, ResUtil.getString(R.string.a_1000103), false);
        }
    }

    private void showCmdToastMsg() {
        // Skipped for app id "3002". Otherwise the stored message is shown once and then cleared,
        // so it never repeats.
        if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
            return;
        }
        String msg = PreferenceStore.getString2("chatroom_cmd_toast_msg", "");
        if (!StringUtils.isEmptyOrNullStr(msg)) {
            ToastUtil.s(msg);
            PreferenceStore.putString("chatroom_cmd_toast_msg", "");
        }
    }

    /**
     * msgType picks which bean in the list item holds the user: 2 chat, 12 gift, 5 enter/leave, 6
     * gift (msgChoiceType 1 means sender, anything else receiver), 9 red packet, 10 fan purchase
     * (1 means compere, else buyer). A user who fails the nobility check gets no dialog.
     */
    public void showMsgUserDialog(ChatRoomListMsgBean bean, int msgFrom, int msgType, int msgChoiceType) {
        String userId=null;
        if (msgType == 2) {
            ChatRoomMsgBean msg = bean.getChatRoomMsgBean();
            // isAlived() is checked before the dialog is opened, so no dialog is shown for a
            // detached fragment.
            if (isAlived() && msg != null){
                if (!ChatRoomPermission.canManageByNobility(msg.getUserId(), msg.getNobilityInfo())) return;
                userId = ""+msg.getUserId();
                ChatRoomUserActions.loadAndShowUser(getListener(),buildDialogMsg(userId),this,this);
            }
            return;
        } else if (msgType == 12) {
            ChatRoomReceiveGiftBean giftBean = bean.getChatRoomGiftsBean();
            if (isAlived() && giftBean != null){
                if (!ChatRoomPermission.canManageByNobility(giftBean.getSender_id(), giftBean.getSender())) return;
                userId = ValueOf.toString(Long.valueOf(giftBean.getSender_id()));
                ChatRoomUserActions.loadAndShowUser(getListener(),buildDialogMsg(userId),this,this);
            }
            return;
        } else if (msgType == 5) {
            ChatRoomIntoOutBean roomBean = bean.getChatRoomIntoRoomBean();
            if (isAlived() && roomBean != null) {
                if (!ChatRoomPermission.canManageByNobility(roomBean.getUserId(), roomBean.getNobilityInfo())) return;
                userId = roomBean.getUserId();
                ChatRoomUserActions.loadAndShowUser(getListener(),buildDialogMsg(userId),this,this);
            }
            return;
        } else if (msgType == 6) {
            ChatRoomReceiveGiftBean giftBean = bean.getChatRoomGiftsBean();
            if (giftBean == null) return;
            if (msgChoiceType == 1) {
                if (!ChatRoomPermission.canManageByNobility(giftBean.getSender_id(), giftBean.getSender())) return;
                userId = "" + giftBean.getSender_id();
            } else {
                if (!ChatRoomPermission.canManageByNobility(giftBean.getReceiver_id(), giftBean.getReceiver())) return;
                userId = "" + giftBean.getReceiver_id();
            }
            if (!isAlived()) return;
            ChatRoomUserActions.loadAndShowUser(getListener(), buildDialogMsg(userId), this, this);
        } else if (msgType == 9) {
            RedPacketPushBean redPacketBean = bean.getRedPacketPushBean();
            if (redPacketBean != null) {
                if (!ChatRoomPermission.canManageByNobility(redPacketBean.getUser_id(), redPacketBean.getNobilityInfo())) return;
                userId = redPacketBean.getUser_id();
            } else {
                return;
            }
            if (!isAlived()) return;
            ChatRoomUserActions.loadAndShowUser(getListener(), buildDialogMsg(userId), this, this);
        } else if (msgType == 10) {
            ChatRoomBuyFansBean buyFansBean = bean.getChatRoomBuyFansBean();
            if (buyFansBean == null) return;
            if (!isAlived()) return;
            if (msgChoiceType == 1) {
                if (!ChatRoomPermission.canManageByNobility(buyFansBean.getCompereId(), buyFansBean.getNobilityInfo())) return;
                ChatRoomUserActions.loadAndShowUser(getListener(), buildDialogMsg(buyFansBean.getCompereId()), this, this);
            } else {
                if (buyFansBean.getUser() == null) return;
                if (!ChatRoomPermission.canManageByNobility(buyFansBean.getUser().getUser_id(), buyFansBean.getUser().getNobilityInfo())) return;
                ChatRoomUserActions.loadAndShowUser(getListener(), buildDialogMsg(buyFansBean.getUser().getUser_id()), this, this);
            }
        }
    }

    /**
     * Seat, host and "eight" flags come from the manager's current seat state when the dialog is
     * built, so they may be out of date if seats change while it is open.
     */
    protected ChatRoomDialogMsg buildDialogMsg(String userId) {
        Seat seat = ChatRoomManager.getInstance().getSeat(userId);
        ChatRoomDialogMsg dialogMsg = new ChatRoomDialogMsg();
        dialogMsg.setRoomId(ChatRoomManager.getInstance().getRoomId());
        if (seat != null) {
            dialogMsg.setSeat(seat);
        }
        dialogMsg.setBoss(ChatRoomManager.getInstance().isHostSeat(userId));
        dialogMsg.setEight(com.evmebex.chatroom.manager.ChatRoomManager.getInstance().hasSeat(userId));
        dialogMsg.setUserId(userId);
        dialogMsg.setIsFrom(1);
        return dialogMsg;
    }

    private void showJoinConfirm(com.evmebex.chatroom.cmd.bean.RoomGiftInfo roomGiftInfo) {
        // A room id of 0 counts as no target room.
        if (roomGiftInfo == null || roomGiftInfo.getRoomId() == 0) {
            ToastUtil.s(R.string.chat_room_error_join);
            return;
        }
        // Template 8 blocks jumping to another room and shows the in-appointment message instead.
        if (com.evmebex.chatroom.manager.ChatRoomManager.getInstance().getRoomTemplate() == 8) {
            ToastUtil.s(R.string.chat_room_in_appointment_single);
            return;
        }

        ChatRoomStatusInfo roomInfo = new ChatRoomStatusInfo();
        roomInfo.setId(roomGiftInfo.getRoomId());
        roomInfo.setTemplate(roomGiftInfo.getTemplate());
        roomInfo.setTitle(roomGiftInfo.getRoomName());
        // Stamped with server time rather than device time, so the value is consistent with the
        // server clock.
        roomInfo.setT(String.valueOf(TimeManager.getInstance().getServiceTime()));

        String message = ResUtil.getString(com.evmebex.chatroom.R.string.a_1000091);
        if (roomGiftInfo.getRegion() == 3) {
            message = ResUtil.getString(com.evmebex.chatroom.R.string.a_5006);
        }

        confirmDialog3 = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setContent(message)
                .setPositiveButton(ResUtil.getString(R.string.a_1352), view -> onJoinRoomConfirmed(roomGiftInfo, roomInfo, view))
                .setNegativeButton(ResUtil.getString(R.string.a_2409), view -> onJoinRoomCancelled(view))
                .show();
    }

    private void onJoinRoomConfirmed(com.evmebex.chatroom.cmd.bean.RoomGiftInfo roomGiftInfo, ChatRoomStatusInfo roomInfo, View view) {
        // Region 3 fully exits the current room and enters the target room, labelled with the
        // source "全服礼物". Any other region stays here and polls the rocket gift for that room id.
        if (roomGiftInfo.getRegion() == 3) {
            ChatRoomUtils.exitRoom();
            ModuleRouter.getInstance().getRoomAction().enterRoom(getContext(), roomGiftInfo.getRoomId(), 0, 0, "全服礼物");
        } else {
            pollRocketGift(roomInfo.getId());
        }
        if (confirmDialog3 != null) {
            confirmDialog3.dismiss();
        }
    }

    private void onJoinRoomCancelled(View view) {
        if (confirmDialog3 != null) {
            confirmDialog3.dismiss();
        }
    }

    public void handleJoinError(Throwable throwable) {
        // Anything that is not an ApiException, null included, gets the generic join-failure
        // toast.
        if (throwable == null || !(throwable instanceof ApiException)) {
            ToastUtil.s(R.string.chat_room_error_join);
            return;
        }
        ApiException exception = (ApiException) throwable;
        // Error 1107 skips the toast and broadcasts an update request instead, carrying the server
        // message.
        if (exception != null && exception.getErrorCode() == 1107) {
            // 1107 | 需要更新apk版本
            Intent intent = new Intent("CLICK_UPDATE_APK");
            Bundle bundle = new Bundle();
            bundle.putString("joinRoomErrorMsg", exception.getErrorMsg());
            bundle.putBoolean("isFromJoinRoomClick", true);
            intent.putExtras(bundle);
            ProcessBroadcastCenter.getInstance().intent(intent).broadcast(getContext());
            return;
        }
        // An empty server message falls back to the generic join-failure text.
        ToastUtil.s(StringUtils.isEmptyOrNullStr(exception.getErrorMsg())
                ? ResUtil.getString(R.string.chat_room_error_join)
                : exception.getErrorMsg());
    }

    protected void initRoomData(Bundle bundle) {
        ChatRoomStatusInfo roomInfo = null;
        if (bundle != null) {
            roomInfo = bundle.getParcelable("ChatRoomStatusInfo");
            directly = bundle.getBoolean("directly", false);
        }
        // With no status info in the bundle, the current room is reused. With it, a minimal room
        // is built from id, background, T and template.
        if (roomInfo == null) {
            room = getCurrentRoom();
        } else {
            room = new ChatRoomEntity();
            room.setId(roomInfo.getId());
            room.setBackground(roomInfo.getBackground());
            room.setT(roomInfo.getT());
            room.setTemplate(roomInfo.getTemplate());
        }
        // Without any room there is nothing to show, so the host page is closed.
        if (room == null) {
            exitHostPage();
            return;
        }
        roomId = room.getId();
        PreferenceStore.putLong("lastSelectedChatRoomId", roomId);
        // A direct entry keeps the room info already held by the manager. Any other entry replaces
        // it with this freshly built room.
        if (!directly) {
            ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
            if (roomInfo != null && roomInfo.getActivityInfo() != null) {
                chatRoomInfo.setActivityInfo(roomInfo.getActivityInfo());
            }
            chatRoomInfo.setRoom(room);
            com.evmebex.chatroom.manager.ChatRoomManager.getInstance().setRoomInfo(chatRoomInfo);
        }
        if (bundle != null) {
            lastRoomKey = bundle.getString("whereFrom");
            godJumpIn = bundle.getBoolean("isGodJumpIn", false);
            currentRoomIdStr = bundle.getString("paiDanID", "");
        }
    }


    /**
     * Arguments are processed every time they are set, not only when the fragment is created.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        handleArguments(args);
    }

    /**
     * Changes the existing arguments Bundle in place because arguments cannot be replaced after
     * the fragment is attached. When there is no Bundle, handleArguments gets null and args is
     * ignored.
     */
    public void updateArguments(Bundle args) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.clear();
            arguments.putAll(args);
        }
        handleArguments(arguments);
    }
}
