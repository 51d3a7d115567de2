package com.evmebex.chatroom.fragment.chatroom;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.floatmenu.FloatMenu;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.download.GiftUpdateManager;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.widgets.BannerCritView;
import com.evmebex.chatroom.widgets.BannerNobleView;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.CircleProgressbar;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomFragment extends BaseMvpFragment implements
        SubscribedItemOnClick,
        MentionListener,
        GiftShowManager.AllRoomGiftConsumer,
        GiftShowManager.OnQueueEmptyListener,
        GiftShowListener,
        ChatRoomControlContract.View2,
        DialogContract,
        BalanceCallback,
        ChatRoomMessageManager.MessageListener,
        ChatRoomMessageManager.RoomEventListener,
        ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    /**
     * 红包雨
     */
    protected RedPacketRainShow redPacketRain;

    protected ViewGroup contentContainer;

    protected View bottomBarView;

    protected EditText inputEdit;

    protected ImageButton micButton;

    protected ImageButton collapseButton;

    protected ImageButton closeButton;

    protected String roomIdText;

    protected Map extraMap;

    protected long roomId;

    /**
     * 键盘
     */
    protected ChatRoomKeyBoard keyBoard;

    protected BalanceEntity balance;

    protected ChatRoomUserEntity selectedUser;

    protected AtManager atManager;

    private BannerCritView critBanner;

    private BannerNobleView nobleBanner;

    private CommonDialog commonDialog;

    protected SeatListView seatView;

    protected RoomMasterHeaderInfoLayout masterHeaderLayout;

    protected ImageButton giftButton;

    protected TextView titleText;

    protected SimpleDraweeView backgroundImage;

    protected SimpleDraweeView avatarView;

    /**
     * 送礼物进度条
     */
    private CircleProgressbar giftProgressbar;

    /**
     * 礼物转盘引导
     */
    private View giftGuideView;

    /**
     * 发红包弹窗对象
     */
    private SendRedPacketDialogFragment redPacketDialog;

    private boolean giftProgressShown;

    Point screenPoint;

    public String extraText;

    protected ImageView imageView;

    protected ChatRoomGiftTurntableLayout turntableLayout;

    protected CommonSwitchRedLayout switchRedLayout;

    boolean pending = false;

    protected void flushPending() {
        // A fast repeat tap returns before the input panels are hidden or any event is logged.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        hideInputPanels();
        if (null != getChatRoomInfo() && null != getChatRoomInfo().getRoom()) {
            // Role templates 5 and 10001 log a separate dispatch event keyed by the first speaker;
            // every other template logs the generic up-mic click. Both events need the room and
            // its inner room object, so nothing is logged when either is null.
            if ((5 == ChatRoomManager.getInstance().getRoleTemplate()) || (10001 == ChatRoomManager.getInstance().getRoleTemplate())) {
                new EventTracker().setEvent("DispatchShiying")
                        .put("presenterID", ChatRoomManager.getInstance().getFirstSpeakerId())
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("room_id", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            } else {
                new EventTracker().setEvent("ClickUp")
                        .put("roomoperation", "上麦按钮")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            }
        }
    }

    protected FloatMenu buildFloatMenu() {
        FloatMenu floatMenu = new FloatMenu(getContext(), closeButton);
        // The menu resource depends on getRole2(): 2, 3 and 4 each get their own menu and every
        // other value gets the player menu. onFloatMenuItemClick switches on the same values, so
        // the two switches must be changed together.
        switch (ChatRoomManager.getInstance().getRole2()) {
            case 2:
                floatMenu.inflate(R.menu.menu_chatroom_master);
                break;
            case 3:
                floatMenu.inflate(R.menu.menu_chatroom_compere);
                break;
            case 4:
                floatMenu.inflate(R.menu.menu_chatroom_super_admin);
                break;
            default:
                floatMenu.inflate(R.menu.menu_chatroom_player);
                break;
        }

        return floatMenu;
    }

    private void showFloatMenu() {
        final FloatMenu floatMenu = buildFloatMenu();
        // When gifts are disabled the offset is 1 and every clicked position is shifted up by one.
        // The click handler then resolves positions as if the first menu entry were hidden.
        final int offset = AppSwitches.isGiftEnabled() ? 0 : 1;
        floatMenu.setOnItemClickListener((view, position) -> onFloatMenuItemClick(offset, view, position));
        final int xOffset = DensityUtil.dp2px(5.0F);
        // The anchor point is computed from the close button only on the first call and then
        // reused for every later call. A later move or resize of the button is not picked up.
        if (screenPoint == null) {
            screenPoint = new Point();
            screenPoint.x = (int)closeButton.getX() + closeButton.getWidth();
            // The vertical position uses the 5dp value named xOffset, which places the menu
            // slightly below the close button.
            screenPoint.y = (int)closeButton.getY() + closeButton.getHeight() + xOffset;
        }
        floatMenu.show(screenPoint);
    }

    /*
     * 位置与菜单资源中的条目顺序一一对应，offset 为隐藏的首项偏移
     */
    private void onFloatMenuItemClick(int offset, View view, int position) {
        switch (ChatRoomManager.getInstance().getRole2()) {
            case 2:
                // Each case is a menu entry index after the offset is added. Reordering items in a
                // menu resource without changing these cases sends taps to the wrong dialog code.
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 33, null);
                        break;
                    case 2:
                        dialogCallBack(null, 12, null);
                        break;
                    case 3:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
            case 3:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 11, null);
                        break;
                    case 2:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
            case 4:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 32, null);
                        break;
                    case 2:
                        dialogCallBack(null, 33, null);
                        break;
                    case 3:
                        dialogCallBack(null, 12, null);
                        break;
                    case 4:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
            default:
                switch (position + offset) {
                    case 0: // 分享房间
                        shareRoom();
                        break;
                    case 1:
                        dialogCallBack(null, 13, null);
                        break;
                }
                break;
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back first closes a visible gift turntable and returns true to consume the key.
        // Otherwise it exits the host page but still returns false, so the caller can go on with
        // its default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (turntableLayout != null && turntableLayout.getVisibility() == View.VISIBLE) {
                turntableLayout.setVisibility(View.GONE);
                turntableLayout.resetChoosePoint();
                return  true;
            }
            exitHostPage();
            return false;
        }
        return false;
    }


    /**
     * 展示礼物面板
     */
    private void showGiftPanel(final ChatRoomUserEntity user, final String source, final boolean clearReceiver) {
        // If the gift progress ring is showing, it is stopped and swapped back for the plain gift
        // button before the panel opens.
        if(giftProgressShown){
            giftProgressbar.stop();
            giftProgressbar.setVisibility(View.GONE);
            switchRedLayout.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
        }
        // The turntable guide is shown once. The preference flag is set on the first display, so
        // later calls skip it.
        boolean isGiftTurntableGuide = PreferenceStore.getBoolean("id_gift_turntable_guide", false);
        if(!isGiftTurntableGuide){
            giftGuideView.setVisibility(View.VISIBLE);
            PreferenceStore.putBoolean("id_gift_turntable_guide", true);
        }
        keyBoard.reset();
        turntableLayout.setPacketReceiverUser(user);

        // The alpha is restored in case the panel was left fully transparent, which would make the
        // animation below invisible.
        if (turntableLayout.getAlpha() == 0) {
            turntableLayout.setAlpha(1);
        }

        turntableLayout.resetAllUI();
        turntableLayout.giftPointGone();
        turntableLayout.sendTipsTextGone();
        animateGiftPanel(user,clearReceiver);

        turntableLayout.setDefaultGift(GiftManageUtil.getInstance(getContext()).getGiftUserInfo(roomId), getBatchGift());
        GiftManageUtil.getInstance(getContext()).setReceiverUser(roomId,user);

        // The gift list is synced at most once every five minutes. The next allowed time is stored
        // before updateGifts runs, so a failed or slow sync still waits the full interval. For
        // example, a sync at T blocks the next one until T + 300000 ms.
        if(System.currentTimeMillis() > GiftUpdateManager.getInstance().getSyncTimestamp()) {
            GiftUpdateManager.getInstance().setSyncTimestamp(System.currentTimeMillis() + 5 * 60 * 1000);
            boolean sync = GiftUpdateManager.getInstance().updateGifts(getContext(),true);
            if(sync) {
                onGiftResourcesChanged(getActivity());
            }
        }

        if(ChatRoomPrefs.isX86Device() && keyBoard != null) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
        }
        turntableLayout.setSeatView((RelativeLayout) seatView);
        new EventTracker().setEvent("giftPop").put("giftSource", source).send();
    }

    private void animateGiftPanel(ChatRoomUserEntity user, boolean clearReceiver) {
        // The panel slides up from one full height below its resting position to zero offset over
        // 300 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                              Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        turntableLayout.setVisibility(View.VISIBLE);
        turntableLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no target user, the receiver is resolved from the current seats as soon as
                // the animation ends.
                if (user == null) {
                    refreshGiftReceiver();
                    return;
                }
                // Receiver selection waits a further 100 ms after the animation ends.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clearReceiver) {
                            // The id "-1" means no specific user. It clears selectedUser so the
                            // refresh falls back to a seated default.
                            if (user.getId().equals("-1")) {
                                selectedUser = null;
                            }
                            refreshGiftReceiver();
                        } else {
                            if (user != null && turntableLayout != null) {
                                if (!user.getId().equals("-1")) {
                                    // A user who holds a guest seat is replaced by the seat's own
                                    // user entity. A user without a seat is still targeted, but
                                    // the panel shows the pointer and tips instead of a seat
                                    // position.
                                    Seat seat = ChatRoomManager.getInstance().getGuestSeats().get(user.getId());
                                    if (seat != null) {
                                        selectedUser = seat.getUser();
                                        refreshGiftReceiver();
                                    } else {
                                        turntableLayout.resetAllUI();
                                        turntableLayout.giftPointVisible();
                                        turntableLayout.sendTipsTextViewVisible();
                                        turntableLayout.setGiftReceiverUser(user);
                                        selectedUser = user;
                                    }
                                } else {
                                    selectedUser = null;
                                    refreshGiftReceiver();
                                }
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns true only when there are no guests. In that case the receiver becomes the room
     * owner, or null under role template 9, and selectedUser is cleared. When this returns true
     * the caller skips updateGiftReceiver.
     */
    public boolean resetGiftReceiver(Map<String,Seat> guests) {
        if(guests == null || guests.isEmpty()) {
            ChatRoomEntity chatRoomInfo = getCurrentRoom();
            if(chatRoomInfo != null) {
                if (9 == ChatRoomManager.getInstance().getRoleTemplate())
                    turntableLayout.setGiftReceiverUser(null);
                else {
                    ChatRoomUserEntity userInfo = chatRoomInfo.getOwner();
                    turntableLayout.setGiftReceiverUser(userInfo);
                }
                turntableLayout.setOwner();
                turntableLayout.resetAllUI();
            }
            selectedUser = null;
            return true;
        }
        return false;
    }

    protected void updateGiftReceiver() {
        // With no selected user, seat 0 is preferred. If seat 0 is empty, the second entry of the
        // user list, index 1, is used when at least two users are present.
        if (selectedUser == null) {
            SeatView seatView1 = seatView.findView(0);

            if(seatView1 == null) {
                return;
            }
            Seat baseEntry = seatView1.getData();
            if(baseEntry == null || baseEntry.getUser() == null) {
                List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getUserList();
                if(turntableLayout != null) {
                    turntableLayout.setSeatUsers(users);
                    ChatRoomUserEntity userEntity = null;
                    if (users != null && users.size() >= 2) {
                        userEntity = users.get(1);
                    }
                    if(userEntity != null) {
                        selectedUser = userEntity;
                        Map<String,Seat> seats = ChatRoomManager.getInstance().getGuestSeats();
                        if(seats != null) {
                            Seat seat = seats.get(userEntity.getId());
                            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
                            SeatView seatView2 = seatView.findView(index);
                            if(seatView2 != null) {
                                ImageView avatar = seatView2.getAvatar();
                                turntableLayout.setViewPosition(avatar);
                                Seat seatData = seatView2.getData();
                                if(seatData != null) {
                                    turntableLayout.setGiftReceiverUser(seatData.getUser());
                                    turntableLayout.setWheatEndabled();
                                }
                            }
                        }
                    }
                }

            } else {
                selectedUser = baseEntry.getUser();
                turntableLayout.setViewPosition(seatView1.getAvatar());
                turntableLayout.setGiftReceiverUser(baseEntry.getUser());
                turntableLayout.setWheatEndabled();
            }
        } else {
            // A selected user who has left their seat stays the receiver but is shown without a
            // seat position.
            Seat seat = ChatRoomManager.getInstance().getGuestSeats().get(selectedUser.getId());
            if (seat == null) {
                turntableLayout.resetGiftPointer();
                turntableLayout.resetAllUI();
                turntableLayout.giftPointVisible();
                turntableLayout.sendTipsTextViewVisible();
                turntableLayout.setGiftReceiverUser(selectedUser);
                return;
            }
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            if(seatView != null) {
                SeatView seatView1 = seatView.findView(index);
                if (seatView1 != null) {
                    ImageView avatar = seatView1.getAvatar();
                    turntableLayout.setGiftReceiverUser(seat.getUser());
                    turntableLayout.setViewPosition(avatar);
                }
            }

        }
    }

    protected void refreshGiftReceiver() {
        // Runs the empty-room handling first. The seat lookups in updateGiftReceiver assume guests
        // exist.
        if(resetGiftReceiver(ChatRoomManager.getInstance().getGuestSeats())) return;
        updateGiftReceiver();
    }

    protected void shareRoom() {
        GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
        if (gameOrderActions != null && getChatRoomInfo() != null) {
            String url = getChatRoomInfo().getShareurl();
            Map map = new HashMap<>();
            // The room id is sent as a string inside a JSON map together with the share URL and
            // the fixed type 16.
            map.put("room_id", String.valueOf(roomId));
            gameOrderActions.updateOrder(url, 16, "聊天室", JSON.toJSONString(map));
        }
    }

    private BatchGift getBatchGift() {
        return ChatRoomManager.getInstance().getBatchGift();
    }

    private void sendChatMessage() {
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }

        if (inputEdit == null || inputEdit.getText() == null) {
            return;
        }

        // The text is trimmed, so input made only of whitespace sends nothing.
        String hint = inputEdit.getText().toString().trim();
        if (StringUtils.isEmpty(hint)) {
            return;
        }

        if (null == getChatRoomInfo() || null == getChatRoomInfo().getRoom()) {
            return;
        }

        // Sending waits for the user info callback, so VIP fields can be attached. The trimmed
        // text is captured before this call.
        UserStore.fetchUserInfo(bean -> sendRoomChatMessage(hint, bean));
    }

    private void sendRoomChatMessage(String message, UserInfoBean bean) {
        List<Integer> mentionPositions = null;
        if (null != atManager) {
            mentionPositions = atManager.getMentionPositions();
        }
        // With the speaker mode on, the text goes to inviteUsers instead of being published as a
        // room chat message.
        if (null != keyBoard && keyBoard.isSpeakerOn()) {
            ((ChatRoomControlContract.Presenter)presenter).inviteUsers(message, ChatRoomManager.getInstance().getRoomId(), mentionPositions);
        } else {
            Map extend = new HashMap<>(11);
            extend.put("ut", UserStore.getUpdateTime());
            extend.put("gouhao", UserStore.getHxUserToken());
            extend.put("user_id", UserStore.getHxUserId());
            extend.put("avatar", UserStore.getUserAvatar());
            extend.put("username", UserStore.getUserName());
            extend.put("cr_s_role", ChatRoomManager.getInstance().getRole2());
            extend.put("roomId", ChatRoomManager.getInstance().getRoomId());
            // VIP fields are added only when the user info lookup returned a bean. Without one the
            // message carries just the base fields.
            if (bean != null) {
                extend.put("vip_level", bean.getVipLevel());
                extend.put("vip_status", bean.getVipStatus());
                extend.put("vip_icon", bean.getVipIcon());
                extend.put("vip_frame", bean.getVipFrame());
            }
            String cid = IMUtil.createConversationId(MessageType.RoomChat, UserStore.getHxUserId(), getChatRoomInfo().getRoom().getId() + "");
            // Message type 1 is used for user chat here. sendRoomSystemMessage publishes with 2
            // and no mention positions.
            String json = new GsonBuilder().create().toJson(extend);
            ((ChatRoomControlContract.Presenter)presenter).publishRoom(cid, message, json, 1, mentionPositions);
        }
    }

    private void sendMessageWithUserInfo(final String content) {
        UserStore.fetchUserInfo(bean -> sendRoomSystemMessage(content, bean));
    }

    private void sendRoomSystemMessage(final String content, UserInfoBean bean) {
        long roomId = ChatRoomManager.getInstance().getRoomId();
        // Nothing is sent unless a positive room id is set.
        if (roomId <= 0) {
            return;
        }

        Map extend = new HashMap<>(9);
        extend.put("ut", UserStore.getUpdateTime());
        extend.put("gouhao", UserStore.getHxUserToken());
        extend.put("username", UserStore.getUserName());
        extend.put("cr_s_role", ChatRoomManager.getInstance().getRole2());
        extend.put("roomId", roomId);
        if (bean != null) {
            extend.put("vip_level", bean.getVipLevel());
            extend.put("vip_status", bean.getVipStatus());
            extend.put("vip_icon", bean.getVipIcon());
            extend.put("vip_frame", bean.getVipFrame());
        }
        String cid = IMUtil.createConversationId(MessageType.RoomChat, UserStore.getHxUserId(), ValueOf.toString(roomId));
        String json = new GsonBuilder().create().toJson(extend);
        ((ChatRoomControlContract.Presenter)presenter).publishRoom(cid, content, json, 2, null);
    }

    public void loadRank(long roomId) {
        ((ChatRoomControlContract.Presenter)this.presenter).loadRank(roomId);
    }

    public void sendCoins(long userId, int coins) {
        ((ChatRoomControlContract.Presenter)this.presenter).sendCoins(userId, coins);
    }

    @Override
    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    @Override
    public void resetInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
        if (null != keyBoard) {
            keyBoard.updateSpeaker();
            keyBoard.reset();
        }
    }

    @Override
    public void showTipCount(int result) {
        // A zero result means nothing was subscribed, so no toast is shown and the header is left
        // unchanged.
        if (result == 0) return;

        ToastUtil.s(R.string.chat_room_subscribe_success);

        ChatRoomMessageManager.getInstance().updateSubscribe(result);

        if(masterHeaderLayout != null) {
            masterHeaderLayout.subscribeVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        hideLoadingDialog();
    }

    @Override
    public void showProgress() {
        hideLoadingDialog();
    }

    @Override
    public void hideProgress() {
        // The transition is set before the page is closed so it applies to that close. Room state
        // is reset afterward.
        overrideActivityTransition(R.anim.picture_up_in, 0);

        closeRoomPage();

        resetRoomState();
    }

    @Override
    public void showBalance(BalanceEntity balance) {
        this.balance = balance;
        if(turntableLayout != null) {
            turntableLayout.setUserBalance(balance);
        }
        if (redPacketDialog != null) {
            // A null balance is shown as zero in the red packet dialog.
            redPacketDialog.updateTotalFood(balance == null ? 0L : balance.getGou_liang_num());
        }
    }

    public void updateCollapseIcon(boolean opened) {
        collapseButton.setImageResource(opened ? R.drawable.chatroom_icon_collapse : R.drawable.chatroom_icon_up_collapse);
    }

    @Override
    public void showNetworkError() {
        ToastUtil.showToast(ResUtil.getString(R.string.a_1000108));
    }

}
