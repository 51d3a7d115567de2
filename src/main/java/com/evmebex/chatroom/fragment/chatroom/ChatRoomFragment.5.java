package com.evmebex.chatroom.fragment.chatroom;

import android.Manifest;
import android.os.RemoteException;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.CircleProgressbar;
import com.evmebex.chatroom.widgets.FixedSeatViewCover;
import com.evmebex.chatroom.widgets.SeatsLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.env.AppSwitches;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.vip.view.DanmuView;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.ScrollableLinearLayoutManager;
import com.evmebex.widgets.emoji.EmojiPanelController;
import com.evmebex.widgets.keyboard.KeyboardUtils;
import java.util.List;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick, MentionListener,
        GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener,
        GiftShowListener,
        ChatRoomControlContract.View2, DialogContract, BalanceCallback
        , ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener
        , ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener,
        EmojiPanelController.ExpressionClickListener
{
    protected ChatRoomGiftAnimLayout giftAnimLayout;
    protected FixedSeatViewCover fixedSeatViewCover;
    protected ApngImageView apngImage;
    protected EmojiPanelController emojiPanel;
    protected ViewGroup contentContainer;
    protected View bottomBarView;
    protected View contentView;
    protected EditText inputEdit;
    protected EmojiTypeButton emojiButton;
    protected EmojiTypeButton emojiButton2;
    protected EmojiTypeButton emojiBigButton;
    protected ViewPager emojiPager;
    protected View bottomBar;
    /** 公聊列表 */
    protected RecyclerView msgRecyclerView;
    protected ImageButton micButton;
    protected ImageButton closeButton;
    protected LinearLayout newMsgLayout;
    protected TextView newMsgText;
    protected RelativeLayout topLayout;
    protected long roomId;
    protected ChatRoomKeyBoard keyBoard;
    protected ChatRoomMsgListAdapter2 msgAdapter;
    protected AtManager atManager;
    private View giftPanelView;
    private View giftAllRoomClickable;
    private TextView giftNameText;
    private TextView giftPriceText;
    private ImageView giftImage;
    protected SeatListView seatView;
    protected ImageButton giftButton;
    protected ImageButton bigEmojiButton;
    protected Button applyListButton;
    protected Button applyMicButton;
    protected Button applyBossSeatButton;
    protected TextView titleText;
    protected ImageView titleImage;
    protected TextView subtitleText;
    protected ChatRoomPendantView pendantView;
    protected SimpleDraweeView avatarView;
    private CircleProgressbar progressBar;
    //弹幕
    private DanmuView danmuView;
    private boolean keyboardHeightSet;
    private boolean comboActive;
    protected ImageView imageView;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    protected CommonSwitchRedLayout switchRedLayout;
    boolean comboInProgress = false;
    private boolean autoScrollToBottom = true;

    @Override
    public void onMessagesReplaced(List<ChatRoomListMsgBean> newList, ChatRoomListMsgBean newMessage) {
        if (msgAdapter != null) {
            msgAdapter.setNewData(newList);
        }
        if (autoScrollToBottom) {
            scrollToBottom();
        } else if (newMessage != null && newMessage.getMsgType() == 2) {
            newMsgLayout.setVisibility(View.VISIBLE);
            // A pending @ message takes priority over the plain new-message text in the banner.
            if (ChatRoomMessageManager.showEmptyResult().getFirstAtMessage() != null) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
            } else {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
            }
        }
    }

    @Override
    public void onMessageUpdated(int position, String payload) {
        if (msgAdapter != null) {
            msgAdapter.notifyItemChanged(position, payload);
        }
    }

    @Override
    public void onAtMessageArrived() {
        if (autoScrollToBottom) {
            scrollToBottom();
        } else {
            newMsgLayout.setVisibility(View.VISIBLE);
            if (ChatRoomMessageManager.showEmptyResult().getFirstAtMessage() != null) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
            } else {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
            }
        }
    }

    protected void showApplyListButton() {
        if (applyListButton != null) applyListButton.setVisibility(View.VISIBLE);
    }

    /**
     * 重新设定声音按钮
     */
    public void resetVoiceButton() {
        onTokenRefreshed(false);
    }

    @Override
    public void onTokenRefreshed(boolean earpiece) {
        // Nothing is done before the view is bound or while no chat user id is stored, since the
        // seat lookup is keyed by that id.
        if (micButton == null || StringUtils.isEmptyOrNullStr(UserStore.getHxUserId()))
            return;

        final Seat meSeat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
        if (meSeat != null) {
            // The mic icon and the voice service state depend on RECORD_AUDIO being granted at
            // call time, so this is checked on every token refresh rather than cached.
            boolean flag = (PermissionChecker.checkSelfPermission(AppMaster.getInstance().getAppContext(), Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED);
            if (flag) {
                // A seat with no user is treated as not muted, so the voice path is switched on in
                // that case.
                if ((meSeat.getUser() != null ? meSeat.getUser().isSoundOff() : false)) {
                    micButton.setVisibility(View.VISIBLE);
                    micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_mute);
                    micButton.setTag("mute");
                    IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                    if (service != null) {
                        try {
                            // The earpiece flag picks which audio route is toggled; only one of
                            // the two service calls runs per refresh, and the other route keeps
                            // its earlier state.
                            if (earpiece) {
                                service.setEarpieceMode(false);
                            } else {
                                service.setSpeakerOn(false);
                            }
                        } catch (RemoteException e) {
                        }
                    }
                } else {
                    micButton.setVisibility(View.VISIBLE);
                    micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
                    micButton.setTag("unmute");
                    IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                    if (service != null) {
                        try {
                            if (earpiece) {
                                service.setEarpieceMode(true);
                            } else {
                                service.setSpeakerOn(true);
                            }
                        } catch (RemoteException e) {
                        }
                    }
                }
            } else {
                // Without the permission the button stays visible with the disabled icon, and its
                // tag is left at whatever value it had before.
                micButton.setVisibility(View.VISIBLE);
                micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
            }
        } else {
            IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
            if (service != null) {
                try {
                    if (earpiece) {
                        service.setEarpieceMode(false);
                    } else {
                        service.setSpeakerOn(false);
                    }
                } catch (RemoteException e) {
                }
            }
            micButton.setVisibility(View.GONE);
        }
    }

    private void hideGiftViews() {
        if (fixedSeatViewCover != null)
            fixedSeatViewCover.setVisibility(View.GONE);
        if (apngImage != null)
            apngImage.setVisibility(View.GONE);
        if (giftAnimLayout != null) {
            giftAnimLayout.setVisibility(View.GONE);
            // The tag marks the gift layer as hidden by the keyboard so other code can tell this
            // apart from hiding for other reasons.
            giftAnimLayout.setTag(R.id.isKeyboardShowing, true);
        }
    }

    private void showGiftViews() {
        if (fixedSeatViewCover != null)
            fixedSeatViewCover.setVisibility(View.VISIBLE);
        if (apngImage != null)
            apngImage.setVisibility(View.VISIBLE);
        if (giftAnimLayout != null) {
            giftAnimLayout.setVisibility(View.VISIBLE);
            giftAnimLayout.setTag(R.id.isKeyboardShowing, false);
        }
    }

    /**
     * Order matters: the list is resized for the keyboard first, then scrolled, so the scroll
     * lands on the new bottom.
     */
    @Override
    public void onSoftKeyboardHeight(int i) {
        onFuncHeightChanged(i);
        scrollToBottom();
        hideGiftViews();
    }

    @Override
    public void onFuncHeightChanged(int i) {
        // This flag lets onPanelClosed tell whether a resize actually happened; without it a close
        // with no prior open would rebuild the layout.
        keyboardHeightSet = true;
        LogUtils.d("Zhao", "height:" + i);
        if (msgRecyclerView != null) {
            ((ScrollableLinearLayoutManager) msgRecyclerView.getLayoutManager()).setScrollEnabled(false);
            // The list is pinned to fill the parent with a bottom margin equal to the keyboard
            // height, replacing its ABOVE and BELOW rules until adjustMsgListForKeyboard restores
            // them.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(0, 0, 0, i);
            msgRecyclerView.setLayoutParams(layoutParams);
            msgRecyclerView.setPadding(0, DeviceUtils.dip2px(30), 0, DeviceUtils.dip2px(80));
            msgRecyclerView.setClipToPadding(true);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        if (ChatRoomPrefs.isX86Device()) {
            if (keyBoard != null) {
                keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPanelClosed() {
        // Closing without a recorded open is ignored, which keeps the layout rules from being
        // reset twice.
        if (!keyboardHeightSet) {
            return;
        }
        adjustMsgListForKeyboard();
        scrollToBottom();
        // Scrolling is enabled again 500 ms later so the scroll to the bottom and the layout
        // change settle first.
        getHandler().postDelayed(() ->
                enableListScroll(), 500);
        if (ChatRoomPrefs.isX86Device()) {
            if (keyBoard != null) {
                keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            }
        }
        keyboardHeightSet = false;
        showGiftViews();
    }

    private void enableListScroll() {
        // The layout manager is type-checked here because the cast in onFuncHeightChanged assumes
        // it without a check.
        if (msgRecyclerView != null && msgRecyclerView.getLayoutManager() != null
                && msgRecyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager) {
            ((ScrollableLinearLayoutManager) msgRecyclerView.getLayoutManager()).setScrollEnabled(true);
        }
    }

    protected void refreshMsgList(boolean scroll) {
        if (msgAdapter != null) {
            final int count = msgAdapter.getItemCount();
            int start = count - 20;
            if (start < 0) {
                start = 0;
            }

            // Only the last 20 rows (or all rows when fewer) are redrawn: with 35 items start is
            // 15. The second argument is an item count, so passing the full count asks for more
            // rows than exist after start; the adapter is relied on to clamp it.
            msgAdapter.notifyItemRangeChanged(start, count); //缩小范围可以减少刷新耗时
        }

        if (scroll) {
            scrollToBottom();
        }

    }

    @Override
    public void onTextInserted(String content, int index, int length) {
        // The combo gift panel is hidden and the keyboard dropped before inserting text, and
        // auto-scroll is turned back on so the sent text shows.
        hideGiftPanel();
        KeyboardUtils.hideKeyboard(inputEdit);
        autoScrollToBottom = true;
        inputEdit.getEditableText().insert(index, content);
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        // The range ends at end + start - 1, so the second argument is read as a length-style
        // offset, not an end index; start 4 and end 3 remove characters 4 to 6.
        inputEdit.getEditableText().replace(start, end + start - 1, "");
    }

    @Override
    public void onMentionDeleted() {
        RoomNavigator.openAtUserPicker(getActivity());
    }

    protected void adjustMsgListForKeyboard() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tvChat);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.seatsLayoutPlace);
        layoutParams.setMargins(0, 0, 0, DeviceUtils.dip2px(10));
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (msgRecyclerView != null) {
            msgRecyclerView.setLayoutParams(layoutParams);
            // The first padding call is overridden at once by the next line; only the zero side
            // padding takes effect.
            msgRecyclerView.setPadding(DeviceUtils.dip2px(12), DeviceUtils.dip2px(24), DeviceUtils.dip2px(12), 0);
            msgRecyclerView.setPadding(0, DeviceUtils.dip2px(24), 0, 0);
            msgRecyclerView.setClipToPadding(false);
            // keyBoard is used without a null check, so this requires initKeyBoard to have run
            // first.
            LogUtils.d("Zhao", "chatRoomKeyBoard.isEmojiShowing():" + keyBoard.isEmojiShowing());
        }
    }

    /**
     * Must run after the layout is inflated, since R.id.ek_bar is looked up without a null check;
     * roomId should already be set because it is copied into the keyboard here.
     */
    public void initKeyBoard() {
        keyBoard = (ChatRoomKeyBoard) findViewById(R.id.ek_bar);
        keyBoard.setOnKeyboardChangeListener(this);
        keyBoard.setRoomId(String.valueOf(roomId));

        bottomBarView = keyBoard.getBtnSend();
        contentContainer = keyBoard.getLinearPoint();
        inputEdit = keyBoard.getEtChat();
        contentView = keyBoard.getBtnMultiMedia();
        emojiPager = keyBoard.getEmoticonsViewPage();

        emojiButton2 = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_evmebex);
        emojiButton = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_evmebex_chicken);
        emojiBigButton = (EmojiTypeButton) keyBoard.findViewById(R.id.emoji_classic);

        inputEdit.setFocusable(true);
        // The AtManager is made once and reused, but it is added as a text watcher on each call,
        // so repeated calls stack watchers.
        if (atManager == null) {
            atManager = new AtManager(getContext());
            atManager.setListener(this);
        }
        inputEdit.addTextChangedListener(atManager);
        // With comments disabled the two small emoji type buttons are passed as null and hidden,
        // leaving only the classic set.
        if (AppSwitches.isCommentEnabled()) {
            emojiPanel = new EmojiPanelController(getContext()
                    , emojiPager, contentContainer, inputEdit, emojiButton, emojiButton2, emojiBigButton, EmojiPanelController.EmojiType.smallType, 3);
        } else {
            emojiPanel = new EmojiPanelController(getContext(), emojiPager, contentContainer,
                    inputEdit, null, null, emojiBigButton, EmojiPanelController.EmojiType.smallType, 3);
            emojiButton2.setVisibility(View.GONE);
            emojiButton.setVisibility(View.GONE);
        }
        emojiPanel.setEventListener(this);
        if (ChatRoomPrefs.isX86Device()) {
            keyBoard.setKeyboardBarVisibility(View.VISIBLE);
            int defaultBackgroundColor = ResUtil.getColor(R.color.color_231F32);
            keyBoard.setKeyboardBarBackgroundColor(defaultBackgroundColor);
        }

        ((RelativeLayout.LayoutParams) keyBoard.getLayoutParams()).topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity());
        updateKeyboardMaxHeight();
    }

    public void updateKeyboardMaxHeight() {
        // The max height is only capped on the DDT channel; on notched screens the full screen
        // height is used, otherwise the status bar height is taken off.
        if ("DDT".equals(AppChannel.getChannel())) {
            if (keyBoard != null) {
                int max = NotchScreenUtil.hasNotchScreen(getActivity()) ? DeviceUtils.getScreenHeight()
                        : DeviceUtils.getScreenHeight() - DeviceUtils.getStatusBarHeight(getActivity());
                keyBoard.updateMaxParentHeight(max);
            }
        }
    }

    protected ChatRoomInfo getChatRoomInfo() {
        return ChatRoomManager.getInstance().getRoomInfo();
    }

    protected void sendRoomSubscribe() {
        seatView = new SeatsLayout(getContext());
        ((SeatsLayout) seatView).setId(R.id.seatsLayout);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The seat layout is anchored below a different view depending on the switch; both ids
        // must exist in the layout.
        layoutParams.addRule(RelativeLayout.BELOW, AppSwitches.isAlwaysEnabled() ?
                R.id.layoutWeeklyStar : R.id.tvCongaiValue);
        layoutParams.topMargin = DensityUtil.dp2px(13.0F);

        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout) seatView);
    }

    protected void loadChatRoomMessages() {
        if (ChatRoomManager.getInstance().isAllowAnimation()) {
            ChatRoomMessageManager.showEmptyResult().showRefresh();
            if (msgAdapter != null)
                msgAdapter.setNewData(ChatRoomMessageManager.showEmptyResult().onMentionDeleted());
            ChatRoomMessageManager.showEmptyResult().onComplete2();
            ChatRoomMessageManager.showEmptyResult().showNetworkError();
            ChatRoomMessageManager.showEmptyResult().showSuccess();
            ChatRoomMessageManager.showEmptyResult().hideProgress();
        }
    }

    private void hideGiftTurntable() {
        // Both hide methods do nothing unless a combo is active; they differ only in whether the
        // turntable ends up visible or gone.
        if (!comboActive) {
            return;
        }
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
            // switchRedLayout is used without a check, so it must be bound whenever progressBar
            // is.
            switchRedLayout.setVisibility(View.GONE);
            progressBar.stop();
        }
        if (turntableLayout != null) {
            turntableLayout.setVisibility(View.VISIBLE);
        }

        giftButton.setVisibility(View.VISIBLE);
        giftButton.setClickable(true);
        comboActive = false;
    }

    protected void hideGiftPanel() {
        if (!comboActive) {
            return;
        }
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
            switchRedLayout.setVisibility(View.GONE);
            progressBar.stop();
        }
        if (turntableLayout != null) {
            turntableLayout.setVisibility(View.GONE);
        }

        giftButton.setVisibility(View.VISIBLE);
        giftButton.setClickable(true);
        comboActive = false;
    }

    protected void updateToolbarButtons() {
        if (AppSwitches.isShareEnabled()) {
            bigEmojiButton.setVisibility(View.VISIBLE);
        } else {
            bigEmojiButton.setVisibility(View.GONE);

            int tpl = ChatRoomManager.getInstance().getRoomTemplate();
            // The extra bottom margin is only applied for templates 1 and 5 when sharing is off.
            if (tpl == 1 || tpl == 5) {
                ((RelativeLayout.LayoutParams) applyBossSeatButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(8.0F);
            }
        }
    }

    private void resetDoubleHit() {
        // Only acts while a combo is running; progressBar, turntableLayout and switchRedLayout
        // must all be bound then.
        if (comboInProgress) {
            comboInProgress = false;
            progressBar.reStart();
            turntableLayout.setStartFlags(false);
            switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_off);

            ChatRoomEntity entity = getCurrentRoom();
            // With no current room the combo state is still reset, but no event is reported.
            if (entity == null) {
                return;
            }
            new EventTracker()
                    .setEventName("DoubleHit")
                    .addParam("Switchok", Boolean.valueOf(false))
                    .addParam("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .addParam("chatroomID", Long.valueOf(roomId))
                    .addParam("chatroomName", entity.getNoticeTitle())
                    .report();
        }
    }

    protected void initGiftTurntable() {
        //礼物转盘
        turntableLayout = (ChatRoomGiftTurntableLayout) findViewById(R.id.giftpanel_layout);
        turntableLayout.setShowTypes(null);
        // The turntable sends to the room owner by default.
        turntableLayout.setDefaultSendGift2RoomOwner(true);
    }
}
