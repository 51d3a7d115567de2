package com.evmebex.chatroom.fragment.chatroom;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONException;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.VipResource;
import com.evmebex.base.config.SyncResult;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.sync.SyncResultListener;
import com.evmebex.sync.SyncStateListener;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.activity.ChatRoomCloseActivity;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.banner.CritShowAnimHandler;
import com.evmebex.chatroom.banner.NobleAnimHandler;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobility;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.RoomGiftInfo;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.enteranim.DefaultEntranceHandler;
import com.evmebex.chatroom.enteranim.EntranceAnimHandler;
import com.evmebex.chatroom.enteranim.StyleFourEntranceHandler;
import com.evmebex.chatroom.enteranim.StyleSevenEntranceHandler;
import com.evmebex.chatroom.enteranim.StyleSixEntranceHandler;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomNobleSeatBean;
import com.evmebex.chatroom.fragment.ChatRoomCannotInFragment;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.manager.NobleBannerQueue;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.BannerCritView;
import com.evmebex.chatroom.widgets.BannerNobleView;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.JCDHView;
import com.evmebex.chatroom.widgets.JCTXView;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.widgets.seat.GZJCDHView;
import com.evmebex.chatroom.widgets.seat.GZJCTXView;
import com.evmebex.chatroom.zeus.ZeusManager;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.image.ImageLoader3;
import com.evmebex.animation.ViewAnimations;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.vip.decor.VipSyncHelper;
import com.evmebex.vip.view.DanmuView;
import com.evmebex.vip.view.NobleEntranceView;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick, MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.View2, DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {
    protected String userTime;
    protected Map paramMap;
    protected long roomId;
    protected String ownerId = "0";
    protected ZeusManager zeusManager;
    protected ChatRoomHeadLayout guardHeadTwo;
    protected ChatRoomHeadLayout guardHeadThree;
    protected RelativeLayout topLayout;
    protected ImageButton giftButton;
    protected ImageButton bigEmojiButton;
    protected ImageButton micButton;
    protected ImageButton micToolButton;
    protected ImageButton firstButton;
    protected View pkEntryView;
    protected TextView idText;
    protected TextView countText;
    protected TextView countText2;
    protected TextView titleText;
    protected TextView titleText2;
    protected TextView newMsgText;
    protected ChatRoomPendantView pendantView;
    protected ImageView imageView;
    protected CommonSwitchRedLayout switchRedLayout;
    private boolean isForeground;
    private CommonDialog commonDialog;
    private CommonDialog commonDialog2;
    private DanmuView danmuView;
    private JCTXView jctxView;
    private JCDHView jcdhView;
    private GZJCTXView gzJctxView;
    private GZJCDHView gzJcdhView;
    private NobleEntranceView nobleEntranceView;
    private View headerView;
    private TextView hintText;
    private TextView noticeText;
    private View giftAllRoomClickable;
    private View footerView;
    private View allRoomShowGiftLayout;
    private TextView giftNameText;
    private TextView giftPriceText;
    private TextView giftCountText;
    private TextView giftNumText;
    private ImageView coverImageView;
    private ImageView closeImage;
    private BannerCritView bannerCritView;
    private BannerNobleView nobleBanner;
    private boolean comboShowing = false;
    int comboCount = 0;

    @Override
    public void onQueueEmpty() {
        if (footerView == null) {
            return;
        }
        // While a banner chain is animating, a queue-empty signal must not start another one.
        // comboShowing is cleared only when refreshCmdBanner finds the queue empty.
        if (comboShowing) {
            return;
        }
        refreshCmdBanner();

    }

    /**
     * 展示下一条横幅
     */
    private void refreshCmdBanner() {
        // One banner is taken per call. When the queue is drained, the footer is hidden and
        // comboShowing is reset so the next onQueueEmpty can start playback again.
        ChatRoomCMDBannerBase bannerBase = NobleBannerQueue.getInstance().pollBanner();
        if (bannerBase != null) {

            comboShowing = true;
            footerView.setVisibility(View.VISIBLE);

            // This builds a two-step chain: the crit handler runs first and hands over to the
            // noble handler. New handlers are created for every banner.
            CritShowAnimHandler critShowAnimHandler = new CritShowAnimHandler(bannerCritView);
            NobleAnimHandler nobleAnimHandler = new NobleAnimHandler(nobleBanner);
            critShowAnimHandler.setNext(nobleAnimHandler);
            critShowAnimHandler.doAnim(bannerBase);
        } else {
            footerView.setVisibility(View.GONE);
            comboShowing = false;
        }
    }

    @Override
    public void consume(final ChatRoomAllRoomShowGiftBean bean) {
        if (bean == null) return;
        // Message type 9 is shown in the marry header instead of the all-room gift bar, and it
        // does not need allRoomShowGiftLayout.
        if (bean.getMsgType() == 9) {
            showMarryGift(bean);
        } else {
            if (allRoomShowGiftLayout == null) return;
            // The listener captures this bean, so each new gift replaces the click target with its
            // own room.
            giftAllRoomClickable.setOnClickListener(v -> onAllRoomGiftClick(bean, v));
            //送礼玩家头像
            ImageLoader3.getInstance().loadAvatar(coverImageView, String.valueOf(bean.getSenderID()), "");
            //房间名称
            giftNameText.setText(StringUtils.isEmptyOrNullStr(bean.getGiftRoomName()) ? "" : bean.getGiftRoomName());
            //送礼玩家
            giftPriceText.setText(StringUtils.isEmptyOrNullStr(bean.getSenderName()) ? "" : bean.getSenderName());
            //收礼玩家
            giftCountText.setText(StringUtils.isEmptyOrNullStr(bean.getReceiverName()) ? "" : bean.getReceiverName());
            //礼物Icon
            GiftCache.loadGiftIcon(closeImage, bean.getBoxId() > 0 ? bean.getBoxId() : bean.getGiftID());

            //礼物数量
            giftNumText.setText(bean.getCombo() > 0 ? ValueOf.toString(bean.getCombo()) : "0");

            // The view slides in, stays, and slides out, using 500 and 3000 as the duration
            // arguments.
            ViewAnimations.slideInAndOut(getActivity(), allRoomShowGiftLayout, 500, 3000);
        }
    }

    private void onAllRoomGiftClick(ChatRoomAllRoomShowGiftBean bean, View view) {
        // Clicking a gift shown for the room the user is already in does nothing, with no tracking
        // event and no jump.
        if (bean.getGiftRoomID() == ChatRoomManager.getInstance().getRoomId())
            return;
        new EventTracker().event("fulljump")
                .put("chatroomID", String.valueOf(bean.getGiftRoomID()))
                .put("chatroomName", bean.getGiftRoomName())
                .track();
        jumpToRoom(RoomGiftInfo.fromAllRoomShowGift(bean));
    }

    public void showMarryGift(ChatRoomAllRoomShowGiftBean bean) {
        // The marry header views are looked up lazily on first use and cached. The top margin adds
        // the notch height plus 10dp so the banner sits below a display cutout. This layout params
        // cast requires the view's parent to be a RelativeLayout.
        if (headerView == null) {
            headerView = findViewById(R.id.layoutAllRoomShowMarry);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
            lp.topMargin = NotchScreenUtil.getNotchSizeHeight(getActivity()) + DeviceUtils.dip2px(10);
        }
        if (hintText == null) {
            hintText = (TextView) findViewById(R.id.tvRoomNameOfMarryContent);
        }
        if (noticeText == null) {
            noticeText = (TextView) findViewById(R.id.tvRoomContentOfMarryContent);
        }
        // This covers the case where the layout has no marry header. The lookup can leave
        // headerView null, and then nothing is animated.
        if (headerView == null) {
            return;
        }
        // A null bean still animates the header, and whatever text it already holds stays in
        // place.
        if (bean != null) {
            hintText.setText(bean.getTitle4Marry() != null ? bean.getTitle4Marry() : "");
            noticeText.setText(bean.getText4Marry() != null ? bean.getText4Marry() : "");
        }
        ViewAnimations.slideInAndOut(getActivity(), headerView, 500, 3000);
    }

    @Override
    public void onNobilityOpened(ChatRoomOpenNobility chatRoomOpenNobility) {
        if (chatRoomOpenNobility != null && chatRoomOpenNobility.getUserinfo() != null && chatRoomOpenNobility.getUserinfo().getDecorateInfo() != null) {
            long decorationId = chatRoomOpenNobility.getUserinfo().getDecorateInfo().getOpenEfficacyId();

            // A zero open-effect id means there is no nobility effect to show, so no resource is
            // fetched.
            if (decorationId == 0) return;

            VipResourceRenderer.fetchResource(decorationId, vipResource -> showNobilityEntrance(chatRoomOpenNobility, vipResource));
        }
    }

    private void showNobilityEntrance(ChatRoomOpenNobility chatRoomOpenNobility, VipResource vipResource) {
        if (vipResource == null) return;

        String vipResourceDesc = vipResource.getDesc();
        // The resource content is parsed as JSON. A JSONException is logged and the entrance is
        // skipped, while other exceptions propagate.
        try {
            JCTX inOut = GSON.create().callbackInUI()
                    .data(vipResource.getContent())
                    .getSync(JCTX.class);
            if (inOut == null) return;

            ChatRoomIntoOutBean rtmMsg = new ChatRoomIntoOutBean();
            rtmMsg.setRoomId(chatRoomOpenNobility.getRoomID());
            rtmMsg.setUsername(chatRoomOpenNobility.getUserName());
            rtmMsg.setDecorateInfo(chatRoomOpenNobility.getUserinfo().getDecorateInfo());
            rtmMsg.setNobilityInfo(chatRoomOpenNobility.getUserinfo().getNobilityInfo());
            rtmMsg.setIsOpenNoble(1);
            rtmMsg.setOpenType(chatRoomOpenNobility.getOpenType());
            rtmMsg.setDesc(vipResourceDesc);
            rtmMsg.setJinChangTeXiao(inOut);

            // Only a style-1 resource is shown for a nobility opening. Its style is rewritten to 7
            // before dispatch, so it takes the style-7 path in dispatchIntoOut and is played from
            // the pending queue by the style-seven handler. Every other style is parsed and then
            // dropped.
            if (inOut.getStyle() == 1) {
                inOut.setStyle(7);
                dispatchIntoOut(rtmMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpeakerShown(RoomSpeakerShowBean rtmMsg) {
        if (rtmMsg == null) return;
        if (danmuView != null) {
            danmuView.playDanmuku(rtmMsg);
        }
    }

    @Override
    public void onNobleSeatUpdated(ChatRoomNobleSeatBean bean) {
        if (bean == null)
            return;
        // Seat updates for other rooms are ignored, because roomId is the room this fragment
        // shows.
        if (bean.getRoom_id() != roomId)
            return;
        String displayNum = bean.getDisplay_num();
        // comboCount holds the noble seat count that is passed to the pendant. It is overwritten
        // here and again by syncNobleSeatNum.
        comboCount = bean.getNum();
        refreshPendantInfo();
        if (!TextUtils.isEmpty(displayNum) && null != nobleEntranceView) {
            nobleEntranceView.setNobleNum(displayNum);
        }
    }

    protected View guestSeatView;

    private void syncNobleSeatNum(String chatroomID) {
        VipSyncHelper.syncWithListener(chatroomID, new SyncResultListener() {
            @Override
            public void onSyncResult(SyncResult result) {
                String num = result.getTitleSeatDisplayNum();
                comboCount = result.getTitleSeatNum();
                refreshPendantInfo();
                // This condition uses endsWith, not equals. Any count whose text ends in "0", such
                // as "10", is also skipped, and so is "0" itself.
                if (!TextUtils.isEmpty(num) && !"0".endsWith(num)) {
                    nobleEntranceView.setNobleNum(num);
                }
                if (guestSeatView != null) {
                    guestSeatView.setVisibility(result.isShowWeeklyStar() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    /**
     * 刷新房间信息
     */
    public void refreshPendantInfo() {
        if (pendantView != null) {
            pendantView.setRoomInfo(roomId, comboCount);
        }
    }


    @Override
    public void onOtherPlatformJoin(ChatRoomOtherPlatformJoinIn message) {
        // Only one switch-room dialog is ever built. Later messages just reshow the existing
        // dialog and keep the room id of the first message, and the message null and same-room
        // checks run only on that first creation.
        if (null == commonDialog) {
            if (null == message || 0 == message.getCurrentRoomID() || ChatRoomManager.getInstance().getRoomId() == message.getCurrentRoomID())
                return;
            commonDialog = new CommonDialog.Builder(getContext())
                    .setTitle(ResUtil.getString(R.string.a_0112))
                    .setContent(ResUtil.getString(R.string.chat_room_other_platfrom_join_in))
                    .setNeutralButton(ResUtil.getString(R.string.a_0173), view -> onSwitchRoomConfirmed(message, view))
                    .show();
        } else {
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }

    private void onSwitchRoomConfirmed(ChatRoomOtherPlatformJoinIn message, View view) {
        // This dismisses commonDialog2, not the dialog that triggered the callback.
        if (null != commonDialog2) {
            commonDialog2.dismiss();
        }
        // Exit is reported before switching, so the current room is left before the new id is
        // entered.
        ChatRoomUtils.reportExit();
        switchRoom(message.getCurrentRoomID());
    }

    @Override
    public void onTip(String msg) {
        // Kick-out, warning and close all follow the same order: room state is reset, the user is
        // told, and then the host page is left. Only the first two also cover the room with the
        // cannot-in fragment.
        resetRoomState();
        ToastUtil.l(StringUtils.isEmptyOrNullStr(msg) ? getString(R.string.chat_room_kick_out) : msg);
        showCannotInFragment();
        exitHostPage();
    }

    ChatRoomCannotInFragment cannotInFragment;

    public void showCannotInFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new instance replaces any previous one in the container. Only the latest is kept in
        // cannotInFragment for removal.
        cannotInFragment = ChatRoomCannotInFragment.newInstance();
        transaction.replace(R.id.replace4Cover, cannotInFragment);
        // State-loss commit lets this run from a message callback after onSaveInstanceState
        // without throwing. The replacement may then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void leaveChatRoomPage() {
        // In the DDT channel the room is embedded in ChatRoomHomeFragment. Leaving shows its popup
        // and rebroadcasts that the bottom navigation should be visible, instead of finishing an
        // activity. In other channels the activity is finished only when it is a ChatRoomActivity.
        switch (AppChannel.getChannelName()) {
            case "DDT":
                Fragment fragment = getParentFragment();
                if (fragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) fragment).setPopupVisible(true);
                    BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW").intent(new Intent().putExtra("isShow", true)).broadcast();

                }
                break;
            default:
                Activity activity = getActivity();
                if (activity instanceof ChatRoomActivity) {
                    activity.finish();
                }
        }
    }

    public void restoreAfterCannotIn() {
        removeCannotInFragment();
        setCannotInVisible(false);
    }


    public void removeCannotInFragment() {
        // Nothing has been added if no cannot-in fragment was ever shown. The field is not cleared
        // after removal.
        if (cannotInFragment == null) return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(cannotInFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onWarning(String msg) {
        resetRoomState();
        if (!StringUtils.isEmptyOrNullStr(msg)) {
            ToastUtil.l(msg);
        }
        showCannotInFragment();
        exitHostPage();
    }

    @Override
    public void onCloseReminder(ChatRoomCloseReminderBean msg) {
        // The close screen is opened only while a voice session exists. State reset and exit still
        // happen without it.
        if (ChatRoomManager.getInstance().getZeusSession() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            ChatRoomInfo mInfo = getChatRoomInfo();
            // If the room info or its room is missing, an empty room time is sent.
            String chatRoomTime = mInfo != null ? (mInfo.getRoom() != null ? mInfo.getRoom().getT() : "") : "";
            intent.setClass(getContext(), ChatRoomCloseActivity.class);
            bundle.putParcelable("closeBean", msg);
            bundle.putString("userId", ownerId);
            bundle.putString("userTime", userTime);
            bundle.putString("chatRoomTime", chatRoomTime);
            intent.putExtras(bundle);
            startActivity(intent);
            overrideActivityTransition(R.anim.picture_up_in, 0);
        }
        MusicDao.getInstance().loadAsync(new SyncStateListener() {
            @Override
            public void onSyncStart() {
                // This returns early when the fragment is alive, so the network-quality query runs
                // only after the fragment is gone.
                if (ChatRoomFragment.this.isAlived()) return;
                IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                if (null != service) {
                    try {
                        service.getNetworkQuality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSyncEnd() {

            }
        });
        resetRoomState();
        hideLoadingDialog();
        exitHostPage();
    }

    @Override
    public void onRefreshStarted() {
        if (null != countText) {
            countText.setVisibility(View.GONE);
        }
        setCannotInVisible(true);

    }

    @Override
    public void onRefreshFinished() {
        if (null != countText) {
            countText.setVisibility(View.VISIBLE);
        }
    }

    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutQueue = new ConcurrentLinkedQueue<ChatRoomIntoOutBean>();
    private ConcurrentLinkedQueue<ChatRoomIntoOutBean> intoOutPendingQueue = new ConcurrentLinkedQueue<ChatRoomIntoOutBean>();
    boolean hasNotifiedEnter = false;
    boolean dataLoaded = false;

    @Override
    public void notifyEntered(ChatRoomIntoOutBean message) {
        // Entrance effects are loaded only while the fragment is in the foreground. Joins seen in
        // the background are never queued.
        if (message != null && message.getDecorateInfo() != null && isForeground) {
            VipResourceRenderer.loadResource(message.getDecorateInfo().getJctxId(), (JCTX inOut) -> onEntranceEffectLoaded(message, inOut));
        }
    }

    private void onEntranceEffectLoaded(ChatRoomIntoOutBean message, JCTX inOut) {
        // A join whose effect resource fails to load is not dispatched.
        if (inOut == null)
            return;
        message.setJinChangTeXiao(inOut);
        dispatchIntoOut(message);
    }

    public void runIntoOutPendingQueue() {
        // This starts at most one pending effect per call. The -1 is passed as the handler's
        // position argument, while the top queue passes the bottom of topLayout.
        if (intoOutPendingQueue.size() <= 0) return;
        EntranceAnimHandler styleSeven = new StyleSevenEntranceHandler(gzJcdhView);
        EntranceAnimHandler styleFour = new StyleFourEntranceHandler(jcdhView);
        styleFour.setNext(styleSeven);
        styleFour.handle(intoOutPendingQueue.poll(), -1);
    }


    public void runIntoOutQueue() {
        if (intoOutQueue.size() <= 0) return;
        EntranceAnimHandler styleOne = new DefaultEntranceHandler(jctxView);
        EntranceAnimHandler styleSix = new StyleSixEntranceHandler(gzJctxView);
        styleOne.setNext(styleSix);
        // The default handler is tried first and hands over to style six. The top-banner effect is
        // positioned at topLayout's bottom, so this must run after layout has happened.
        styleOne.handle(intoOutQueue.poll(), topLayout.getBottom());
    }


    private void dispatchIntoOut(ChatRoomIntoOutBean message) {
        // Entrance effects are routed by style into two separate queues. Styles 1, 2, 3, 5 and 6
        // go to the top-banner queue played by the jctx views, and styles 4 and 7 go to the
        // pending queue played by the jcdh views. Any other style is dropped without being queued.
        switch (message.getJinChangTeXiao().getStyle()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                int pendingSize = intoOutQueue.size();
                // The queue is capped near 26 entries. Once it already holds 26 or more, the
                // oldest entry is discarded before the new one is added, so a burst of joins
                // cannot grow it without bound. For example, with 26 queued, one is polled and one
                // is offered, leaving 26.
                if (pendingSize > 25) {
                    intoOutQueue.poll();
                }
                intoOutQueue.offer(message);
                // Playback is only started here while dataLoaded is false. When the flag is set,
                // the queued message waits for another call to runIntoOutQueue.
                if (!dataLoaded) {
                    runIntoOutQueue();
                }
                break;
            case 4:
            case 7:
                int size = intoOutPendingQueue.size();
                // This applies the same cap of about 26 as the other queue. The oldest pending
                // effect is dropped first.
                if (size > 25) {
                    intoOutPendingQueue.poll();
                }
                intoOutPendingQueue.offer(message);
                // This mirrors the dataLoaded check above. While hasNotifiedEnter is true, pending
                // effects stay queued until runIntoOutPendingQueue is called elsewhere.
                if (!hasNotifiedEnter) {
                    runIntoOutPendingQueue();
                }
                break;
        }
    }

    @Override
    public void onRejected(ChatRoomRejectedBean message) {
        // Rejection clears the queued-for-seat flag before the UI state is refreshed to
        // not-applying.
        ChatRoomManager.getInstance().setInQueue(false, null);
        if (message != null && !StringUtils.isEmptyOrNullStr(message.getDesc())) {
            ToastUtil.l(message.getDesc());
        } else {
            ToastUtil.l(getString(R.string.chat_room_apply_seat_be_rejected));
        }
        refreshApplySeatState(false);
    }

    @Override
    public void onSeatStateChanged(boolean hasHost, boolean hasGuest) {
        ChatRoomManager.getInstance().setHasHostSeat(hasHost);
        ChatRoomManager.getInstance().setHasGuestSeat(hasGuest);
        onComePk();
    }

    @Override
    public void onBossSeatReady() {
        if (getPresenter() == null) return;
        // roomId is refreshed from the room info before the follow call. Hosts with role 2, or
        // users on a seat, unfollow; everyone else follows.
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            roomId = getChatRoomInfo().getRoom().getId();
        }
        if (ChatRoomManager.getInstance().getUserRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            ((ChatRoomControlContract.Presenter2) getPresenter()).unfollowUser(roomId);
        } else {
            ((ChatRoomControlContract.Presenter2) getPresenter()).followUser(roomId);
        }
    }

    @Override
    public void onRoomEntityUpdated(ChatRoomEntity entity) {
        // Updates with a zero id are treated as empty. Title, time and tag are copied into the
        // cached room info so later reads, such as the close screen's room time, see the new
        // values.
        if (entity == null || entity.getId() == 0) return;
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            getChatRoomInfo().getRoom().setTitle(entity.getTitle());
            getChatRoomInfo().getRoom().setT(entity.getT());
            getChatRoomInfo().getRoom().setTag(entity.getTag());
        }

        if (null != titleText) {
            titleText.setText(entity.getTitle() == null ? "" : entity.getTitle());
        }
    }

    @Override
    public void onPublishStateChanged(boolean isVoice) {
        refreshApplySeatState(isVoice);
    }
}
