package com.evmebex.chatroom.fragment.chatroom;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.adapter.base.SpacesItemDecorationChatRoom;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.cmd.bean.RoomGiftInfo;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.fragment.ChatRoomCannotInFragment;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.listener.AnimationCallback;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.widgets.BannerCritView;
import com.evmebex.chatroom.widgets.BannerNobleView;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.CircleProgressbar;
import com.evmebex.chatroom.widgets.FixedSeatViewCover;
import com.evmebex.chatroom.widgets.JCDHView;
import com.evmebex.chatroom.widgets.JCTXView;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.gift.GiftAllRocketView;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.widgets.seat.GZJCDHView;
import com.evmebex.chatroom.widgets.seat.GZJCTXView;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;
import com.evmebex.vip.view.DanmuView;
import com.evmebex.vip.view.NobleEntranceView;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.ScrollableLinearLayoutManager;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import java.util.List;

/**
 * Chat room screen. It wires seats, gift effects, the message list, the keyboard and banners, and
 * acts as the listener for many room, gift and message callbacks, so a single instance receives
 * events from all of these sources.
 */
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
        ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener,
       EmojiPanelController.ExpressionClickListener//表情点击回调
{
    protected RedPacketRainShow redPacketRain; //红包雨
    protected GiftAllRocketView allRocketView;//火箭
    protected ChatRoomGiftAllSeatShow giftAllSeatShow;
    protected ChatRoomGiftAnimLayout giftAnimLayout;//礼物动画
    protected FixedSeatViewCover fixedSeatViewCover;//麦旁特效
    protected ApngImageView apngImage;
    protected RecyclerView msgRecyclerView;//聊天
    protected ChatRoomKeyBoard keyBoard;//键盘
    protected ChatRoomMsgListAdapter2 msgAdapter;
    ChatRoomCannotInFragment cannotInFragment;
    private View footerView;
    protected View bottomBar;
    protected View bottomBarView;
    private View giftAllRoomClickable;
    private ImageView coverImageView;
    private TextView giftNameText;
    private TextView giftPriceText;
    private TextView giftCountText;
    private TextView giftNumText;
    private ImageView closeImage;
    private View allRoomShowGiftLayout;
    protected EmojiTypeButton emojiButton;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    protected ImageButton chatButton;
    protected View effectContainer;
    protected View containerView;
    protected View rootView;
    protected ImageView imageView;//背景图片
    protected com.evmebex.chatroom.zeus.SeatViewAttacher seatGroupView;
    protected com.evmebex.chatroom.zeus.SeatListView seatView;//麦序
    protected LinearLayout newMsgLayout;
    protected ImageButton collapseButton;
    protected ImageButton closeButton;
    protected ImageButton micButton;
    protected RedPacketPendantView redPacketPendant;
    protected ImageButton giftButton;//礼物标志
    protected ImageButton bigEmojiButton;//表情包标志
    protected ImageButton micToolButton;
    protected ImageButton firstButton;
    protected Button applyListButton;//申请列表
    protected Button applySortButton;
    protected Button applyMicButton;
    protected Button applyBossSeatButton;
    protected View pkEntryView;
    protected TextView titleText;
    protected TextView titleText2;
    protected TextView congAiZhiText;
    protected TextView countText2;
    protected TextView countText;
    private TextView noticeText;
    protected TextView idText;//房间号
    protected RelativeLayout seatsLayout;
    protected ImageView atImage;
    private DanmuView danmuView;
    protected SimpleDraweeView avatarView;
    protected SimpleDraweeView backgroundImage;
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    private NobleEntranceView nobleEntranceView;
    protected TextView newMsgText;
    protected ChatRoomPendantView pendantView;
    protected CommonSwitchRedLayout switchRedLayout;//自动连击组件
    private SimpleDraweeView giftAvatarView;
    private JCTXView jctxView;
    private JCDHView jcdhView;
    private GZJCTXView gzJctxView;
    private GZJCDHView gzJcdhView;
    private BannerNobleView nobleBanner;
    private BannerCritView bannerCritView;
    protected ChatRoomHeadLayout guardHeadOne, guardHeadTwo, guardHeadThree;
    protected long roomId;//房间ID
    private View comboView;
    boolean comboInProgress = false;
    boolean hasNotifiedEnter = false;
    boolean dataLoaded = false;
    private boolean autoScrollToBottom = true;
    private ChatRoomEntity room;
    private boolean godJumpIn;
    private boolean autoScrollPending;
    private String lastRoomKey;
    private CircleProgressbar progressBar;//倒计时progressbar
    private ViewStub chatRoomGuideStub;//首次进入聊天室引导
    Point point;
    public String currentRoomIdStr;

    @Override
    protected void initWidgets() {
        /*
         *  连击礼物弹窗隐藏
         */
        comboView = findViewById(R.id.id_gift_turntable_guide);
        comboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comboView.setVisibility(View.GONE);
            }
        });
        nobleEntranceView = findViewById(R.id.view_ne_join);
        nobleEntranceView.setOnClickListener(v -> {
            showNobleJoinDialog(v);
        });
        imageView = findViewById(R.id.background);
        containerView = findViewById(R.id.container);
        containerView.setBackgroundResource(R.drawable.chatroom_gradient_background_default);
        rootView = findViewById(R.id.background4Toolbar);
        seatGroupView = findViewById(R.id.coverFaceAnim);
        loadBackground();
        initKeyBoard();//键盘属性
        chatButton = findViewById(R.id.tvChat);
        collapseButton = findViewById(R.id.ibCollapse);
        closeButton = findViewById(R.id.ibClose);
        initGiftTurntable();//礼物
        turntableLayout.setVisibility(View.INVISIBLE);
        turntableLayout.setOnSendOnClickListener(this);
        turntableLayout.setOnGiftMenuListener(this);
        switchRedLayout = findViewById(R.id.cr_Combo);
        progressBar = findViewById(R.id.circle_progress_view);
        progressBar.stop();
        progressBar.setText(ResUtil.getString(R.string.a_3000027));
        // When the countdown reaches 0 the gift turntable closes, which ends the combo window.
        progressBar.setProgressListener(new CircleProgressbar.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progress == 0) {
                    Log.d("circleProgressbar", "onProgress: circleProgressbar");
                    hideGiftTurntable();
                }
            }
        });
        // A tap while auto-combo is on first switches it off and restarts the countdown, then
        // sends one gift. Any tap always sends exactly one gift and clears the turntable's start
        // flag.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comboInProgress) {
                    comboInProgress = false;
                    progressBar.reStart();
                    turntableLayout.setStartFlags(comboInProgress);
                    switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_off);
                    ToastUtil.s("自动连击已关闭");
                    new EventTracker()
                            .event("DoubleHit")
                            .put("Switchok", comboInProgress)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", roomId)
                            .put("chatroomName", getCurrentRoom().getNoticeTitle())
                            .track();
                }
                turntableLayout.sendGift();
                turntableLayout.setStartFlags(false);
            }
        });
        // Toggles auto-combo. Turning it on stops the countdown so the turntable stays open while
        // automaticRelay keeps sending. Turning it off restarts the countdown so the turntable
        // closes once it runs out.
        switchRedLayout.setOnClickSwitch(new CommonSwitchRedLayout.OnSwitchClickListener() {
            @Override
            public void onSwitch(CommonSwitchRedLayout layout, ImageView imageView) {
                Log.e("onSwitch", "onSwitch  " + comboInProgress);
                // comboInProgress, setStartFlags, the switch icon and the countdown state must
                // change together. Otherwise the UI and the send loop disagree about whether
                // auto-combo is running.
                if (!comboInProgress) {
                    comboInProgress = true;
                    progressBar.stop();
                    switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_on);
                    ToastUtil.s("开启自动连击");
                    turntableLayout.setStartFlags(comboInProgress);
                    turntableLayout.automaticRelay();
                    new EventTracker()
                            .event("DoubleHit")
                            .put("Switchok", comboInProgress)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", roomId)
                            .put("chatroomName", getCurrentRoom().getNoticeTitle())
                            .track();
                } else {
                    ToastUtil.s("自动连击已关闭");
                    new EventTracker()
                            .event("DoubleHit")
                            .put("Switchok", false)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", roomId)
                            .put("chatroomName", getCurrentRoom().getNoticeTitle())
                            .track();
                    comboInProgress = false;
                    progressBar.reStart();
                    turntableLayout.setStartFlags(comboInProgress);
                    switchRedLayout.setShowSwitch(R.drawable.icon_chat_room_comb_off);
                }
            }
        });
        effectContainer = findViewById(R.id.titleLayout);
        giftAllSeatShow = findViewById(R.id.giftallseat_layout);
        allRocketView = findViewById(R.id.rocket_view);
        allRocketView.setClickListener(chatRoomRocketGiftBean -> {
            RoomGiftInfo roomGiftInfo = RoomGiftInfo.fromRocketGift(chatRoomRocketGiftBean);
            showGiftDetail(roomGiftInfo);
            return null;
        });
        redPacketRain = findViewById(R.id.red_packet_rain_layout);
        allRoomShowGiftLayout = findViewById(R.id.layoutAllRoomShowGift);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) allRoomShowGiftLayout.getLayoutParams();
        // Keeps the all-room gift banner 10dp below the notch, or 10dp below the top edge when the
        // screen has no notch height.
        layoutParams.topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity()) + DensityUtil.dip2px(10.0F);
        footerView = findViewById(R.id.layoutNobleBroadcast);
        // The footer's top margin depends on the measured height of effectContainer, which is zero
        // before the first layout. Reading it inside a one-shot global layout listener means the
        // real height is used. The listener removes itself, so the margin is applied once and
        // never recalculated if the container later changes height.
        effectContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (effectContainer == null || footerView == null) return;
                effectContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int effectContainerHeight = effectContainer.getHeight();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
                // Footer top = notch height + 10dp + title-area height. For example, with an 80px
                // notch, 10dp = 30px at 3x density, and a 150px title area, the footer sits 260px
                // from the top.
                layoutParams.topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity()) + DensityUtil.dip2px(10.0F) + effectContainerHeight;
            }
        });
        nobleBanner = findViewById(R.id.mBannerNobleView);
        bannerCritView = findViewById(R.id.mBannerCritView);
        nobleBanner.setBannerAnimListener(() -> ChatRoomFragment.this.refreshRoomInfoOnce());
        bannerCritView.setmBannerAnimListener(() -> ChatRoomFragment.this.refreshRoomInfoLater());
        giftAllRoomClickable = findViewById(R.id.clickableOfGiftAllRoomShow);
        coverImageView = findViewById(R.id.ivHeaderOfGiftAllRoomShow);
        giftNameText = findViewById(R.id.tvRoomNameOfGiftAllRoomShow);
        giftPriceText = findViewById(R.id.tvUserNameOfGiftAllRoomShow);
        giftCountText = findViewById(R.id.tvUserName1OfGiftAllRoomShow);
        giftNumText = findViewById(R.id.tvNumOfGiftAllRoomShow);
        closeImage = findViewById(R.id.ivGiftOfGiftAllRoomShow);
        giftAnimLayout = findViewById(R.id.giftAnimLayout);
        apngImage = findViewById(R.id.ivGiftBig);
        // This image sets setNeedCache(false) before use.
        apngImage.setNeedCache(false);
        ViewGroup.LayoutParams apngLayoutParams = apngImage.getLayoutParams();
        // The big gift animation is sized from screen width at a 1.6 ratio. For example, a
        // 1080px-wide screen gives a height of 1728px.
        apngLayoutParams.height = (int) (DeviceUtils.getScreenWidth(getActivity()) * 1.6);
        fixedSeatViewCover = findViewById(R.id.fixedSeatViewCover);
        micButton = findViewById(R.id.ibMic);
        applyListButton = findViewById(R.id.btnApplyList);
        applySortButton = findViewById(R.id.btnApplySort);
        applyMicButton = findViewById(R.id.btnApplySeat);
        applyBossSeatButton = findViewById(R.id.btnApplyBossSeat);
        newMsgLayout = findViewById(R.id.new_tip_ll);
        newMsgText = findViewById(R.id.new_tip_text);
        // 有@消息时跳到该消息，否则滚动到底部
        newMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before any branch runs, so it holds whichever way the jump
                // resolves.
                autoScrollPending = true;
                // If there is an @ message that the adapter currently holds, the list jumps to it
                // and the tip stays visible. In every other case (no @ message, message not found,
                // or an index past the adapter's item count) the list falls back to the bottom,
                // auto-scroll is re-enabled and the tip is hidden.
                if (ChatRoomMessageManager.getInstance().hasAtMessage()) {
                    ChatRoomListMsgBean chatRoomListMsgBean = ChatRoomMessageManager.getInstance().getFirstAtMessage();
                    if (chatRoomListMsgBean != null) {
                        int postion = ChatRoomMessageManager.getInstance().indexOf(chatRoomListMsgBean);
                        if (postion != -1) {
                            // The index comes from the message manager and can be ahead of the
                            // adapter. Checking it against getItemCount avoids scrolling to a
                            // position the adapter does not have yet.
                            if (msgRecyclerView.getAdapter().getItemCount() > postion) {
                                if (msgRecyclerView != null) {
                                    msgRecyclerView.scrollToPosition(postion);
                                }
                            } else {
                                scrollToBottom();
                                autoScrollToBottom = true;
                                newMsgLayout.setVisibility(View.GONE);
                            }
                        } else {
                            scrollToBottom();
                            autoScrollToBottom = true;
                            newMsgLayout.setVisibility(View.GONE);
                        }
                    } else {
                        scrollToBottom();
                        autoScrollToBottom = true;
                        newMsgLayout.setVisibility(View.GONE);
                    }
                } else {
                    scrollToBottom();
                    autoScrollToBottom = true;
                    newMsgLayout.setVisibility(View.GONE);
                }
            }
        });
        bottomBar = findViewById(R.id.fullscreenRecyclerViewBackground);
        msgRecyclerView = findViewById(R.id.recyclerView);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New chat rows animate in over 80ms, so that a burst of incoming messages does not queue
        // long insert animations.
        itemAnimator.setAddDuration(80);
        msgRecyclerView.setItemAnimator(itemAnimator);

        ScrollableLinearLayoutManager linearLayoutManager = new ScrollableLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        msgRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter and the scroll listener both read ChatRoomMessageManager's
        // onMentionDeleted() list, so positions in the two refer to the same data.
        msgAdapter = new ChatRoomMsgListAdapter2(this, ChatRoomMessageManager.getInstance().onMentionDeleted());
        msgRecyclerView.addItemDecoration(new SpacesItemDecorationChatRoom(DeviceUtils.dip2px(8)));
        msgRecyclerView.setAdapter(msgAdapter);
        msgAdapter.setOnItemChildLongClickListener((adapter, view, position) -> onMsgAvatarClick(adapter, view, position));
        // 滑动时暂停图片加载，停止后恢复
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    ImageRequestBuilder2.pauseRequests();
                    ImageLoader3.getInstance().pause(getContext());
                } else {
                    ImageRequestBuilder2.resumeRequests();
                    ImageLoader3.getInstance().resume(getContext());
                }
            }
        });
        msgRecyclerView.setOnTouchListener((v, event) -> onChatListTouch(v, event));
        // This is a second scroll listener, separate from the image one. It clears @ messages as
        // they scroll into view.
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onMsgListScrolled(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastViewPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    List<ChatRoomListMsgBean> msgList = ChatRoomMessageManager.getInstance().onMentionDeleted();
                    // Position 0 is excluded by the > 0 check. The upper bound keeps get() inside
                    // the manager's list, which can differ in size from what the adapter is
                    // showing.
                    if (lastViewPosition > 0 && lastViewPosition < msgList.size()) {
                        ChatRoomListMsgBean entity = msgList.get(lastViewPosition);
                        // removeAtMessage returns true only when the message was tracked, so the
                        // list state is refreshed only when an @ message was actually consumed.
                        if (ChatRoomMessageManager.getInstance().removeAtMessage(entity)) {
                            onMsgListScrolled(recyclerView);
                        }
                    }
                }
            }
        });
        scrollToBottom();
        seatsLayout = findViewById(R.id.seatsLayoutPlace);
        sendRoomSubscribe();
        resetVoiceButton();
        onComePk();
        // seatView is used here without an assignment in this method. It must be set before
        // initWidgets runs, or this line throws.
        seatView .notifyDataChanged();
        seatView.setOnItemLongClickListener((view, position, seat) -> onSeatLongClick(view, position, seat));
        seatView.setOnItemClickListener((view, position, seat) ->  onSeatClick(view, position, seat));
        chatRoomGuideStub = findViewById(R.id.chat_room_guide);
        chatRoomGuideStub.setVisibility(View.GONE);
        titleText = findViewById(R.id.tvTitle);
        atImage = findViewById(R.id.iv_psd);
        // room may still be null when widgets are first built. In that case the title is left
        // empty here.
        if (room != null) {
            titleText.setText(room.getTitle() == null ? "" : room.getTitle());
            titleText.setSelected(true);
        }
        titleText2 =  findViewById(R.id.tvNotice);
        idText =  findViewById(R.id.tvId);
        countText2 =  findViewById(R.id.tvDebug);
        // The CPU-type label is shown only in debuggable builds.
        if (AppUtils.isDebugable()) {
            countText2.setVisibility(View.VISIBLE);
            countText2.setText(ChatRoomPrefs.isX86Device() ? "x86" : "arm");
        } else {
            countText2.setVisibility(View.GONE);
        }
        congAiZhiText = findViewById(R.id.tvCongaiValue);
        congAiZhiText.setText(ResUtil.getString(R.string.a_1000002, "0"));
        guardHeadOne = findViewById(R.id.top1);
        guardHeadTwo = findViewById(R.id.top2);
        guardHeadThree = findViewById(R.id.top3);
        countText =  findViewById(R.id.tvReConnecting);
        //设置聊天室顶部房主信息
        this.masterHeaderLayout = findViewById(R.id.roomMasterHeaderInfoLayout);
        if (this.masterHeaderLayout != null) {
            this.masterHeaderLayout.subscribe(v -> onSpeakButtonClick(v));
        }
        giftButton =  findViewById(R.id.ibGift);
        bigEmojiButton =  findViewById(R.id.ibBigEmoji);
        micToolButton =  findViewById(R.id.ibToolMenu);
        pkEntryView = findViewById(R.id.viewPKPoint);
        firstButton = findViewById(R.id.ibFirst);
        avatarView = findViewById(R.id.iv_crit_result_msg);
        backgroundImage = findViewById(R.id.iv_crit_result_set);
        // The overlay is positioned relative to the message list's on-screen location, and that
        // location is only valid after layout. It is centered horizontally and placed 20dp below
        // the list's top edge.
        avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (avatarView == null || msgRecyclerView == null) return;
                avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int[] location = new int[2];
                msgRecyclerView.getLocationOnScreen(location);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.dip2px(getContext(), 176), DeviceUtils.dip2px(getContext(), 65));
                avatarView.setLayoutParams(layoutParams);
                // Horizontal centering of the 176dp-wide overlay. For example, on a 1080px screen
                // at 3x density, (1080 - 528) / 2 = 276px from the left.
                int w = (DeviceUtils.getScreenWidth(getContext()) - DensityUtil.dp2px(176.0F)) / 2;
                int h = location[1] + DensityUtil.dp2px(20.0F);
                avatarView.setX(w);
                avatarView.setY(h);
            }
        });
        updateToolbarButtons();
        getChatRoomInfo();
        setOnClickListener(bottomBarView, keyBoard, chatButton, micButton, collapseButton, closeButton,
                guardHeadOne, guardHeadTwo, guardHeadThree, congAiZhiText, applyListButton, giftButton,
                bigEmojiButton, firstButton, micToolButton, idText, countText2, applySortButton, applyMicButton, applyBossSeatButton, titleText2, findViewById(R.id.layoutWeeklyStarCover));
        // Attaching the seat cover and the gift animation layer needs seat positions, so it waits
        // for the first layout pass. If any of these views is null, the listener stays registered
        // and tries again on the next layout.
        congAiZhiText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (congAiZhiText == null || fixedSeatViewCover == null || seatView == null || giftAnimLayout == null)
                    return;
                congAiZhiText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The seat cover is attached before giftAnimLayout, which receives
                // fixedSeatViewCover as an argument.
                fixedSeatViewCover.attach(seatView);
                giftAnimLayout.attach(seatView, turntableLayout, fixedSeatViewCover, apngImage);
            }
        });

        // The bottom edge of the collapse button, in window coordinates, is passed as the vertical
        // anchor for the all-seat gift show. That value is only known after layout.
        collapseButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (collapseButton == null || giftAllSeatShow == null) return;
                collapseButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //设置房间ID
                if (allRocketView != null) allRocketView.setRoomId(roomId);
                Rect rect = new Rect();
                collapseButton.getGlobalVisibleRect(rect);
                giftAllSeatShow.setChatRoomEntity(roomId, rect.bottom);
            }
        });

        //X86设备的特殊处理
        if (ChatRoomPrefs.isX86Device()) {
            ((RelativeLayout.LayoutParams) chatButton.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dip2px(60));
            ((RelativeLayout.LayoutParams) chatButton.getLayoutParams()).width = 0;
            ((RelativeLayout.LayoutParams) progressBar.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dip2px(60));
            ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).setMargins(
                    ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).leftMargin,
                    ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).topMargin,
                    ((RelativeLayout.LayoutParams) applySortButton.getLayoutParams()).rightMargin,
                    DeviceUtils.dip2px(57)
            );
        }
        this.pendantView = findViewById(R.id.pendant);
        //炫富进房动画
        jctxView = findViewById(R.id.jctxView);
        jcdhView = findViewById(R.id.jcdhView);
        gzJctxView = findViewById(R.id.gzjctxView);
        gzJcdhView = findViewById(R.id.gzjcdhView);
        // The JCTX-style views, both regular and GZ, share the dataLoaded flag. It is true while
        // either animation is playing and is cleared after onJctxAnimEnd.
        jctxView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                dataLoaded = true;
            }

            @Override
            public void onEffectEnd() {
                onJctxAnimEnd();
                dataLoaded = false;
            }
        });
        gzJctxView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                dataLoaded = true;
            }

            @Override
            public void onEffectEnd() {
                onJctxAnimEnd();
                dataLoaded = false;
            }
        });
        // The JCDH-style views share hasNotifiedEnter in the same way, clearing it after
        // onJcdhAnimEnd runs.
        jcdhView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                hasNotifiedEnter = true;
            }

            @Override
            public void onEffectEnd() {
                onJcdhAnimEnd();
                hasNotifiedEnter = false;
            }
        });
        gzJcdhView.addJCDHAnimListener(new AnimationCallback() {
            @Override
            public void onEffectStart() {
                hasNotifiedEnter = true;
            }

            @Override
            public void onEffectEnd() {
                onJcdhAnimEnd();
                hasNotifiedEnter = false;
            }
        });

        giftAvatarView = findViewById(R.id.ivAnimLoading);
        redPacketPendant = findViewById(R.id.red_packet_pendant);
        // The red-packet pendant starts hidden.
        redPacketPendant.setVisibility(View.GONE);

        danmuView = findViewById(R.id.speaker_danmuku);
        // The danmu view is initialized last, once every other view lookup has finished.
        danmuView.initDanmu();
    }
}
