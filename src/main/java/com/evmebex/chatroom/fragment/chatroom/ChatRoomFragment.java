package com.evmebex.chatroom.fragment.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.config.UserStore;
import com.evmebex.env.AppSwitches;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.activity.BottomDialogMenu;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.dialog.FirstTipDialog;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.fragment.ChatRoomCannotInFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.music.MusicListDialogFragment;
import com.evmebex.chatroom.widgets.BannerCritView;
import com.evmebex.chatroom.widgets.BannerNobleView;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.ChatRoomNewGiftNumPopup;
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
import com.evmebex.chatroom.widgets.weeklystar.WeeklyStarRollingView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatViewAttacher;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.vip.view.DanmuView;
import com.evmebex.vip.view.NobleEntranceView;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Chat room screen that reacts to room messages, gift sends, crit notices and combo (double-hit)
 * sends; most state here belongs to the room, which ChatRoomManager looks up.
 */
public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick
        , MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener,
        GiftShowListener, ChatRoomControlContract.View2, DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener,
        ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener
     {
    protected GiftAllRocketView allRocketView;//全服礼物特效
    protected ChatRoomGiftAllSeatShow giftAllSeatShow;
    protected RedPacketRainShow redPacketRain;
    protected MusicListDialogFragment musicListDialog;//音乐列表
    protected ChatRoomGiftAnimLayout giftAnimLayout;//礼物特效播放
    protected FixedSeatViewCover fixedSeatViewCover;
    protected ApngImageView apngImage;
    protected EmojiPanelController emojiPanel;
    protected ViewGroup bottomBarView;
    protected View contentView;
    protected View contentContainer;
    protected EditText inputEdit;//输入编辑框
    protected EmojiTypeButton emojiButton;
    protected EmojiTypeButton emojiBigButton;
    protected EmojiTypeButton emojiButton2;
    protected ViewPager emojiPager;
    protected View containerView;
    protected RecyclerView msgRecyclerView;
    protected SeatViewAttacher seatGroupView;
    protected ImageButton micButton;
    protected ImageButton collapseButton;
    protected ImageButton closeButton;
    protected ImageButton chatButton;
    protected LinearLayout newMsgLayout;
    protected TextView newMsgText;
    protected RelativeLayout topLayout;
    protected String currentRoomId;
    protected Map extraMap;
    protected long roomId;
    protected ChatRoomKeyBoard keyBoard;
    protected ChatRoomMsgListAdapter2 msgAdapter;
    protected BalanceEntity balance;
    protected BigExpressionDialog bigExpressionDialog;//大表情弹框
    protected ChatRoomUserEntity selectedUser;
    protected View pkEntryView;
    protected WeeklyStarRollingView weeklyStarView;
    protected AtManager atManager;
    private View allRoomShowGiftLayout;
    private View giftAllRoomClickable;
    private TextView giftNameText;
    private TextView giftPriceText;
    private TextView giftCountText;
    private TextView hintText;
    private ImageView coverImageView;
    private ImageView closeImage;
    private ChatRoomNewGiftNumPopup giftNumPopup;
    private BannerCritView bannerCritView; //暴击横幅
    private BannerNobleView nobleBanner;//贵族进场横幅
    private CommonDialog commonDialog;
    protected SeatListView seatView;
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected TextView congAiZhiText;
    protected ChatRoomHeadLayout guardHeadOne;
    protected ChatRoomHeadLayout guardHeadTwo;
    protected ChatRoomHeadLayout guardHeadThree;
    protected ImageButton giftButton;//礼物按钮
    protected ImageButton firstButton;
    protected ImageButton micToolButton;
    protected ImageButton moreButton;
    protected View guestSeatView;
    protected TextView countText;
    protected TextView idText;
    protected TextView titleText;
    protected Button applyListButton;
    protected Button applySortButton;
    protected Button applyMicButton;
    protected Button applyBossSeatButton;
    protected TextView subtitleText;
    protected ImageView atImage;
    protected TextView roomNoticeText;
    protected ChatRoomPendantView pendantView;
    protected RedPacketPendantView redPacketPendant;
    protected SimpleDraweeView avatarView;
    protected SimpleDraweeView backgroundImage;
    protected View effectContainer;
    private CommonDialog confirmDialog;
    private CircleProgressbar progressBar;
    private View comboView;
    private boolean pendingResumeRestore;
    private ChatRoomPKStartBean pendingPkBean;
    private BottomDialogMenu bottomMenu;
    private AnimatedDrawable2 animDrawable;
    private SendRedPacketDialogFragment redPacketDialog;
    private BroadcastReceiver receiver;
    private int pendingAction;
    private boolean isForeground;
    private boolean micOpenFlag;
    private CommonDialog applyDialog;
    private ChatRoomEntity room;
    private boolean godJumpIn;
    private String lastRoomKey;
    private DanmuView danmuView;//弹幕view
    private ViewStub chatRoomGuideStub;
    private FirstTipDialog firstTipDialog;
    private ChatRoomMoneyFirstChargeDialog firstChargeDialog;
    private boolean autoScrollPending;
    private JCTXView jctxView;
    private JCDHView jcdhView;
    private GZJCTXView gzJctxView;
    private GZJCDHView gzJcdhView;
    private SimpleDraweeView nobleAvatarView;
    private boolean keyboardHeightSet;
    private NobleEntranceView nobleEntranceView;
    private BroadcastReceiver eventReceiver;
    private boolean comboActive;
    private View headerView;
    private TextView giftNumText;
    private TextView noticeText;
    private View footerView;
    ChatRoomCannotInFragment cannotInFragment;
    DisposableObserver rxObserver;
    Point screenPoint;
    boolean keyboardVisible;
    public String source;
    protected View rootView;
    protected View loadingView;
    protected ImageView roomBgImage;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    protected CommonSwitchRedLayout switchRedLayout;
    boolean comboInProgress = false;
    private boolean comboShowing = false;
    int comboCount = 0;
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutPendingQueue = new ConcurrentLinkedQueue<>();
    boolean intoAnimRunning = false;
    boolean outAnimRunning = false;
    private int intoOutCount = 0;
    ChatRoomGiftTurntableLayout.GiftSelectListener turntableCallback = new ChatRoomGiftTurntableLayout.GiftSelectListener() {
        @Override
        public boolean isUserSelectable() {
            // Template 8 turns off picking a receiver in the gift panel.
            return ChatRoomManager.getInstance().getRoomTemplate() != 8;
        }

        @Override
        public boolean isSelfSendAllowed() {
            // Sending a gift to oneself is only allowed in template 2, and only while the current
            // user holds a seat.
            return ChatRoomManager.getInstance().getRoomTemplate() == 2 &&
                    ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId());
        }

        @Override
        public void onSendError(int code, String msg, String giftId, int giftNum) {
            ChatRoomFragment.this.onGiftSendError(code, msg, giftId, giftNum);
        }

        @Override
        public void onFreeGiftSend(long ids, boolean isOne, long price, long userId, int amount) {
            if (ChatRoomFragment.this.presenter == null) return;
            if (getChatRoomInfo() == null) return;
            room = getChatRoomInfo().getRoom();
            if (room == null) return;
            // A room with no owner passes 0 as the owner id.
            long ownerUserId = room.getOwner() == null ? 0L : ValueOf.toLong(room.getOwner().getId());
            // A single receiver and several receivers use different presenter calls; the multi
            // call also carries the price.
            if (isOne) {
                ((ChatRoomControlContract.Presenter2) ChatRoomFragment.this.presenter).sendSingleGift(userId, ids, ownerUserId, amount);
            } else {
                ((ChatRoomControlContract.Presenter2) ChatRoomFragment.this.presenter).sendMultiGift(
                        price, userId, ids, ownerUserId, amount
                );
            }
        }

        @Override
        public void onKnapsackGiftSend(boolean isAll, long ids, long batchId, int tableId, int num, String userId) {
            List<String> allUserIds = new ArrayList<>();
            // Sending to everyone collects every user id in the room except empty ids and the "-1"
            // placeholder; if the user list is empty nothing is sent.
            if (isAll) {
                List<ChatRoomUserEntity> allUsers = ChatRoomManager.getInstance().getUserList();
                if (allUsers != null && !allUsers.isEmpty()) {
                    for (int i = 0; i < allUsers.size(); i++) {
                        String id = allUsers.get(i).getId();
                        if (!StringUtils.isEmptyOrNullStr(id)) {
                            if (!id.equals("-1")) allUserIds.add(id);
                        }
                    }
                } else {
                    return;
                }
            } else {
                // In the non-all case the num argument is what goes into the id list.
                allUserIds.add(ValueOf.toString(num));
            }
            ((ChatRoomControlContract.Presenter2) ChatRoomFragment.this.presenter).sendBatchMessage(allUserIds, batchId, tableId, ids, userId);
        }

        @Override
        public void onRedPacketSend(long userId, long amount) {
            if (!isAlived()) return;
            // The room title goes to the red-packet dialog; a missing room info gives an empty
            // title.
            String content = ChatRoomManager.getInstance().getRoomInfo() != null ?
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle() : "";
            String roomType = ChatRoomManager.getInstance().getTemplateLabel();
            redPacketDialog = SendRedPacketDialogFragment.newInstance(
                    userId, amount + "", "1",
                    roomType, content
            );
            redPacketDialog.show(getChildFragmentManager(), "sendRedPacketDialogFragment");
        }

        @Override
        public void onGiftSend(long ids, ChatRoomUserEntity selected, GiftEntity selected2, BatchGift batchGift, int num, int allCount) {
            // 保存礼物选项
            saveGiftSelection(ids, selected2, num, allCount);
            // Remembers the chosen receiver and batch for this gift id, so the panel can restore
            // them later.
            GiftManageUtil.getInstance(getContext()).setReceiverUser(ids, selected);
            GiftManageUtil.getInstance(getContext()).setBatchGift(ids, batchGift);
        }

        public void saveGiftSelection(long id, GiftEntity gift, int index, int tabIndex) {
            GiftManageUtil.getInstance(getContext()).saveGiftSelection(id, gift, index, tabIndex);
        }

        @Override
        public void onShowReceiverSelector(View v, ChatRoomUserEntity entity) {
            showPacketReceiverPicker(v, entity);
        }

        @Override
        public void onShowNumSelector(View v, BatchGift entity) {
            showGiftNumPopup(v, entity);
        }

        @Override
        public void onPanelHidden() {
            turntableLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBalanceRefresh() {
            loadPresenterData();
        }

        @Override
        public int getAllGiftUserCount() {
            return ChatRoomManager.getInstance().getOnlineCount();
        }

        @Override
        public void onShowSeatSelector(View v, ChatRoomUserEntity entity) {
            showSeatUserSelector(v, entity);
        }

        @Override
        public void onTableSwitched() {
            refreshGiftReceiver();
        }

        @Override
        public void onRedPacketReady() {
            showRedPacketPanel();
        }

        @Override
        public void onFlagsCancelled() {
            // Clears the combo flag so the next double hit restarts the progress bar instead of
            // extending it.
            comboInProgress = false;
            ChatRoomFragment.this.progressBar.reStart();
        }
    };
    protected String ownerId = "0";
    private boolean firstResume = true;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action are ignored.
            if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "CHATROOM_REFRESH": {
                    // Only a positive roomId extra triggers a refresh; a missing extra defaults to
                    // -1 and is ignored.
                    long roomId = intent.getLongExtra("roomId", -1L);
                    if (roomId > 0) refreshRoom(true);
                    break;
                }
                case "CHATROOM_CANNER_SUCCESS":
                    setAtVisible(false);
                    break;
                case "CHATROOM_SET_SUCCESS":
                    setAtVisible(true);
                    break;
                case "CHATROOM_PK_START":
                    // The PK start is marked to be restored later; the bean is stored only when
                    // the intent carries it, otherwise any earlier bean stays.
                    pendingResumeRestore = true;
                    if (intent.hasExtra("ChatRoomPKStartBean")) {
                        pendingPkBean = intent.getParcelableExtra("ChatRoomPKStartBean");
                        pendingResumeRestore = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    int pendingCount = 0;


    @Override
    public MvpPresenter createPresenter() {
        // The presenter comes from retryRefresh.
        return retryRefresh();
    }

    @Override
    public void onPkStart(ChatRoomPKStartBean pkStartBean) {
        long roomId = ChatRoomManager.getInstance().getRoomId();
        // A PK start re-polls gifts for the room ChatRoomManager holds now; the bean itself is not
        // used here.
        pollRoomGift(roomId);
    }

    @Override
    public void onCritNotify(ChatRoomCritNotify notify) {
        if (notify != null) {
            if (!StringUtils.isEmpty(notify.getsUserId()) && notify.getsUserId().equals(UserStore.getHxUserId())) {
                avatarView.setVisibility(View.VISIBLE);
                int multiple = notify.getMultiple();
                // The crit animation file is picked by multiplier; with multiplier 10 the name
                // ends in "10_b.webp" under the gift resource base.
                String url = AppSwitches.getGiftResourceUrl() + multiple + "_b.webp";
                if (!StringUtils.isEmpty(url)) {
                    // Plays once and hides the view when it stops; on a load failure the URL is
                    // evicted from the memory cache so a later crit fetches it again.
                    FrescoHelper.createRequest(url)
                            .setLoopCount(1).into(
                            avatarView,
                            new ImageListenerAdapter() {
                                @Override
                                public void onAnimationStop(AnimatedDrawable2 drawable) {
                                    super.onAnimationStop(drawable);
                                    avatarView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(String url) {
                                    super.onFailure(url);
                                    FrescoHelper.evictFromMemory(url);
                                }
                            }
                    );
                }
                if (turntableLayout != null) {
                    turntableLayout.startCritAnim(notify);
                }
            }
            // Runs for every crit, including the user's own; showSeatCritAnim returns early for
            // the own-sender case.
            showSeatCritAnim(notify);
        }

    }

    private void showSeatCritAnim(ChatRoomCritNotify notify) {
        // The sender's own crit is shown on the avatar view in onCritNotify, so only other users'
        // crits are placed over seats.
        if (UserStore.getHxUserId().equals(notify.getsUserId())) return;
        Seat seat = (Seat) ChatRoomManager.getInstance().getGuestSeats().get(notify.getsUserId());
        int multiple = notify.getMultiple();
        if (seat != null) {
            backgroundImage.setVisibility(View.VISIBLE);
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            // A seat that indexOfSeat cannot find gives a negative index; the background is
            // already visible by then and stays visible without an animation to hide it.
            if (index >= 0) {
                ImageView avatar = seatView.findView(index).getAvatar();
                int[] location = new int[2];
                avatar.getLocationOnScreen(location);
                // Centres a 104dp-wide overlay on the avatar horizontally; for a 60px avatar on a
                // 3x screen, (60 - 312) / 2 = -126, so the overlay starts 126px left of the
                // avatar.
                int wid = (avatar.getWidth() - DeviceUtils.dip2px(104)) / 2;
                // Lifts the overlay by half of 40dp, which is 60px on a 3x screen.
                int ty = -DeviceUtils.dip2px(40) / 2;
                int tx = wid + location[0];
                int y = ty + location[1];
                backgroundImage.setX(tx);
                backgroundImage.setY(y);
                String url = AppSwitches.getGiftResourceUrl() + multiple + "_b.webp";
                if (!StringUtils.isEmpty(url)) {
                    FrescoHelper.createRequest(url)
                            .setLoopCount(1).into(
                            backgroundImage,
                            new ImageListenerAdapter() {
                                @Override
                                public void onAnimationStop(AnimatedDrawable2 drawable) {
                                    super.onAnimationStop(drawable);
                                    backgroundImage.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(String url) {
                                    super.onFailure(url);
                                    FrescoHelper.evictFromMemory(url);
                                }
                            }
                    );
                }

            }



        }
    }

    @Override
    public void onSendClick(View v, ChatRoomUserEntity entity) {
        // The send event is only reported when the room has a non-empty title, because the title
        // is one of the reported fields.
        if (ChatRoomManager.getInstance().getRoomInfo() != null &&
                ChatRoomManager.getInstance().getRoomInfo().getRoom() != null &&
                !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())) {
            new EventTracker().event("roomoperation")
                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                    .put("roomObjectID", entity.getId())
                    .put("roomObjectName", entity.getNickname())
                    .put("roomoperation", "送礼").report();
        }

    }

    /**
     * A double hit hides the panel and the gift button and shows the combo progress ring in its
     * place.
     */
    @Override
    public void onDoubleHit() {
        turntableLayout.setVisibility(View.GONE);
        giftButton.setVisibility(View.INVISIBLE);
        // The gift button is made unclickable so taps during a combo can't open the panel again.
        giftButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        Log.e("isCombo", "isCombo  " + comboInProgress);
        // An active combo keeps its progress going; otherwise the ring starts over.
        if (comboInProgress) {
            progressBar.reProgress();
        } else {
            progressBar.reStart();
        }
        comboActive = true;
        if (switchRedLayout.getVisibility() == View.GONE) {
            switchRedLayout.setVisibility(View.VISIBLE);
        }
        // The position is computed only once; after it is set, later double hits reuse it.
        if (turntableLayout.getDoubleHitPos() == null) {
            // Once laid out, the combo button's centre becomes the turntable's double-hit position
            progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is never removed, so it runs on every layout pass; the null
                    // checks cover passes that happen after the views are released.
                    if (progressBar == null || turntableLayout == null) return;
                    int[] location = new int[2];
                    progressBar.getLocationOnScreen(location);
                    // The screen position is shifted to the centre of the ring; a 120px ring at
                    // x=500 gives x=560.
                    location[0] += progressBar.getMeasuredWidth() / 2;
                    location[1] += progressBar.getMeasuredHeight() / 2;
                    turntableLayout.setDoubleHitPos(location);
                }
            });
        }
    }
}
