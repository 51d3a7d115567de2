package com.evmebex.chatroom.fragment.chatroom;
import android.Manifest;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RecyclerViewUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.music.MusicListDialogFragment;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.widgets.weeklystar.WeeklyStarRollingView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.android.net.CustomToast;
import com.evmebex.vip.util.SpeakerHelper;
import com.evmebex.widgets.ScrollableLinearLayoutManager;
import com.evmebex.widgets.emoji.EmojiPanelController;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.List;

public class ChatRoomFragment extends BaseMvpFragment
        implements SubscribedItemOnClick,
        MentionListener,
        GiftShowManager.AllRoomGiftConsumer,
        GiftShowManager.OnQueueEmptyListener,
        GiftShowListener,
        ChatRoomControlContract.View2,
        DialogContract,
        BalanceCallback,
        ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener{
    int comboCount = 0;
    protected View rootView;
    protected RecyclerView msgRecyclerView;
    protected LinearLayout newMsgLayout;
    protected TextView newMsgText;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    protected ChatRoomKeyBoard keyBoard;
    protected ImageButton micButton;
    protected ImageView imageView;

    protected ChatRoomPendantView pendantView;
    protected RedPacketPendantView redPacketPendant;
    private TextView giftCountText;
    protected SimpleDraweeView avatarView;
    protected TextView congAiZhiText;
    protected TextView titleText2;
    private ImageView closeImage;
    protected MusicListDialogFragment musicListDialog;
    private ChatRoomEntity room;
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    private CommonDialog commonDialog2;
    private boolean godJumpIn;
    protected AtManager atManager;
    private boolean keyboardHeightSet;
    private boolean autoScrollToBottom = true;// 是否自动跳转到底部
    private boolean autoScrollPending = false;// 是否有未看的新消息
    private String lastRoomKey;
    protected long roomId;
    protected String ownerId = "0";
    protected String ownerT;
    protected ChatRoomUserEntity selectedUser;
    protected View weeklyStarLayout;
    protected WeeklyStarRollingView weeklyStarView;
    protected View pkEntryView;
    Point point;
    public String extra;

    private void showNobleJoinDialog(View view) {
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        ModuleRouter.getInstance()
                .getReportAction()
                .submit(SpeakerHelper.buildSpeakerJsonWithOwner("", roomId + "", ChatRoomManager.getInstance().getOwnerId(), "", ""),
                        comboCount == 0 && UserStore.getNobilityId() == 0 ? "SCENE_NOBLE_JOIN" : "SCENE_NOBILITY_SEAT");
    }

    private void refreshRoomInfoLater() {
        refreshMsgHint();
    }

    private void refreshRoomInfoOnce() {
        refreshMsgHint();
    }

    private boolean onMsgAvatarClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.civAvatar) {
            // 点击消息头像时@该用户
            List data = adapter.getData();
            if (data != null && position < data.size()) {
                ChatRoomListMsgBean item = (ChatRoomListMsgBean) data.get(position);
                String userId = null;
                String userName = null;
                switch (item.getItemType()) {
                    case 2:
                        ChatRoomMsgBean chatBean = item.getChatRoomMsgBean();
                        if (chatBean != null
                                && (chatBean.getNobilityInfo() == null || chatBean.getNobilityInfo().isRoomVisible())) {
                            userId = ValueOf.toString(chatBean.getUserId());
                            userName = chatBean.getUserName();
                        }
                        break;
                    case 6:
                        ChatRoomReceiveGiftBean giftBean = item.getChatRoomGiftsBean();
                        if (giftBean != null) {
                            userId = ValueOf.toString(giftBean.getSender_id());
                            userName = giftBean.getSender_name();
                        }
                        break;
                    case 8:
                        ChatRoomMsgBean colorMsg = item.getChatRoomMsgBean();
                        if (colorMsg != null && (colorMsg.getNobilityInfo() == null || colorMsg.getNobilityInfo().isRoomVisible())) {
                            userId = ValueOf.toString(colorMsg.getUserId());
                            userName = colorMsg.getUserName();
                        }
                        break;
                    case 12:
                        giftBean = item.getChatRoomGiftsBean();
                        if (giftBean != null) {
                            userId = ValueOf.toString(giftBean.getSender_id());
                            userName = ValueOf.toString(giftBean.getSender_name());
                        }
                        break;
                    case 7:
                        MatchUserSelectInfo matchUserSelectInfo = item.getMatchUserSelectInfo();
                        if (matchUserSelectInfo != null) {
                            userId = matchUserSelectInfo.getPublishedUserId();
                            userName = matchUserSelectInfo.getPublishedUserName();
                        }
                        break;
                    default:
                        break;
                }
                if (atManager != null && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userName)) {
                    if (UserStore.isCurrentUser(userId)) {
                        return false;
                    }
                    atManager.insertMention(userId, userName);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onChatListTouch(View view, MotionEvent event) {
        if (!keyboardHeightSet) {
            return false;
        }
        // 抬手时收起键盘，稍后再滚动消息列表
        if (event.getAction() == MotionEvent.ACTION_UP) {
            keyBoard.reset();

            if (msgRecyclerView != null) {
                getHandler().postDelayed(
                        this::scrollListIfScrollable,
                        500L
                );
            }
        }
        return false;
    }

    private void scrollListIfScrollable() {
        if (msgRecyclerView != null
                && msgRecyclerView.getLayoutManager() != null
                && msgRecyclerView.getLayoutManager() instanceof ScrollableLinearLayoutManager) {

            scrollToBottom();
        }
    }

    private boolean onSeatLongClick(View view, int position, Seat bean) {
        String userId = null;
        String userName = null;
        if (bean != null && bean.getUser() != null) {
            userId = bean.getUser().getId();
            userName = bean.getUser().getNickname();
            if (bean.getUser().getNobilityInfo() != null && !bean.getUser().getNobilityInfo().isRoomVisible()) {
                userId = null;
                userName = null;
            }
        }
        if (atManager != null && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userName)) {
            if (UserStore.isCurrentUser(userId)) {
                return false;
            }
            atManager.insertMention(userId, userName);
        }
        return true;
    }

    private void onSeatClick(View view, int position, Seat bean) {
        if (turntableLayout.getVisibility() == View.VISIBLE) {

            if (turntableLayout.getCurGiftEntity() != null && turntableLayout.getCurGiftEntity().getGid() == -1) {
                return;
            }

            SeatView seatView = (SeatView) view;

            if (bean == null || bean.isNoUser()) {
                ToastUtil.s(ResUtil.getString(R.string.a_3000026));
            } else if (ChatRoomManager.getInstance().getRoomTemplate() != 2 && bean.getUser().getId().equals(UserStore.getHxUserId())) {
                ToastUtil.s(ResUtil.getString(R.string.a_3000025));
            } else {
                selectedUser = bean.getUser();//记录当前点击坐标对应的用户信息
                turntableLayout.setViewPosition(seatView.getAvatar());
                ChatRoomEntity theRoom = getCurrentRoom();
                if (theRoom != null) {
                    ChatRoomUserEntity owner = theRoom.getOwner();
                    if (bean.getUser().getId().equals(owner.getId())) {
                        bean.getUser().setNickname(ResUtil.getString(R.string.a_1000096));
                    }
                }
                turntableLayout.setGiftReceiverUser(bean.getUser());
            }
            return;
        }


        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .c(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> onRecordPermissionResult(bean, view, granted));
    }

    private void onRecordPermissionResult(Seat bean, View view, Boolean granted) throws Exception {
        LogUtils.d("", "granted：" + granted);

        if (granted) {
            if (bean == null) {
                return;
            }
            if (bean.isNoUser() || bean.getRoomId() == 0) {
                if (bean.getType() == 99) {
                    showSeatMenu(view, bean);
                } else if (bean.getType() == 1) {
                    onSeatHugClick(view, bean);
                } else if (bean.getType() == 2) {
                    onSeatDownClick(view, bean);
                } else {
                    onSeatUpClick(view, bean);
                }
            } else {
                ChatRoomDialogMsg dialogMsg = new ChatRoomDialogMsg();
                dialogMsg.setSeat(bean);
                dialogMsg.setEight(true);
                dialogMsg.setIsFrom(1);
                if (bean.getType() == 2) {
                    dialogMsg.setBoss(true);
                }
                if (!isAlived()) {
                    return;
                }
                ChatRoomUserActions.loadAndShowUser(getListener(), dialogMsg, this, this);
            }
        } else {//否则未授权
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
            com.evmebex.ChatRoomBridge.onVoiceDisabled(getContext());
        }
    }


    private void onSpeakButtonClick(View view) {
        requestMic(roomId, -1);
    }

    public void onMsgListScrolled(RecyclerView recyclerView) {
        autoScrollToBottom = RecyclerViewUtils.isSlideToBottom(recyclerView);
        if (autoScrollToBottom) {
            autoScrollPending = false;
            newMsgLayout.setVisibility(View.GONE);
            ChatRoomMessageManager.getInstance().hideLoading();
        } else {
            ChatRoomListMsgBean atMessage = ChatRoomMessageManager.getInstance().getFirstAtMessage();
            newMsgLayout.setVisibility(View.VISIBLE);
            if (atMessage != null) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
            } else if (autoScrollPending) {
                newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
            } else {
                newMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开关打开时显示周星入口
     */
    protected void initWeeklyStar() {
        if (!AppSwitches.isAlwaysEnabled()) {
            return;
        }
        View layoutWeeklyStar = findViewById(R.id.layoutWeeklyStar);
        weeklyStarLayout = layoutWeeklyStar;
        if (weeklyStarLayout != null) {
            weeklyStarLayout.setVisibility(View.VISIBLE);
        }
        weeklyStarView = (WeeklyStarRollingView) findViewById(R.id.weeklyStarRollingView);
        if (weeklyStarView != null) {
            weeklyStarView.getLayoutParams().width = DensityUtil.dip2px(60);
        }
    }

    private void refreshWeeklyStar() {
        if (weeklyStarView != null) {
            weeklyStarView.directlyRequest(true);
        }
    }

    /**
     * PK 入口：个人和团队 PK 都已标记时隐藏，否则在麦上或有记录时显示
     */
    public void refreshPkEntry() {
        if (pkEntryView == null) {
            return;
        }
        boolean personalPkMsgReceived = PreferenceStore.getBoolean3(
                AppMaster.getInstance().getAppContext(), "chatroom_personal_pk_key" + UserStore.getHxUserId(), false);
        boolean teamPkMsgReceived = PreferenceStore.getBoolean3(
                AppMaster.getInstance().getAppContext(), "chatroom_team_pk_key" + UserStore.getHxUserId(), false);
        int friendApplyCount = DaoFactory.getDao28().count();
        if(personalPkMsgReceived && teamPkMsgReceived) {
            pkEntryView.setVisibility(View.GONE);
        } else if(ChatRoomManager.getInstance().isSelfOnSeat() || friendApplyCount > 0) {
            pkEntryView.setVisibility(View.VISIBLE);
        } else {
            pkEntryView.setVisibility(View.GONE);
        }
    }

    // 刷新房间挂件和红包挂件
    protected void refreshPendants() {
        if (AppSwitches.isLiveEnabled()) {
            if (getChatRoomInfo() != null && pendantView != null) {
                if (ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
                    pendantView.setVisibility(View.GONE);
                } else {
                    pendantView.bindData(getChatRoomInfo().getPendants());
                }
            }
        } else {
            if (pendantView != null) {
                pendantView.setVisibility(View.GONE);
            }
        }
        if (redPacketPendant != null) {
            String chatRoomTitle = ChatRoomManager.getInstance().getRoomTitle();
            redPacketPendant.setRoomData(getChildFragmentManager(), "1");
            redPacketPendant.loadRedPacketListData(ChatRoomManager.getInstance().getRoomId(), chatRoomTitle);
        }
    }

    /**
     * 在主线程隐藏进场动画
     */
    protected void scheduleJoinAnimHide() {
        getHandler().post(
                this::hideJoinAnim
        );
    }

    /**
     * 设置显示进场动画隐藏
     */
    private void hideJoinAnim() {
        if (giftAvatarView != null){
            if (animDrawable != null){
                animDrawable.stop();
            }
            if (giftAvatarView != null){
                giftAvatarView.setVisibility(View.GONE);
            }
        }
    }

    private AnimatedDrawable2 animDrawable;
    private SimpleDraweeView giftAvatarView;

    /**
     * 显示进场动画
     */
    protected void showJoinAnim() {
        String webp = SourceWapper.assets("anim_chatroom_join_loading.webp");
        try {
            if (giftAvatarView != null){
                giftAvatarView.setVisibility(View.VISIBLE);
            }
            FrescoHelper.createRequest(webp)
                    .configure()
                    .into(giftAvatarView, new ImageListenerAdapter() {

                        @Override
                        public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {
                            super.onAnimationStart(animatedDrawable);
                            animDrawable = animatedDrawable;
                            if (giftAvatarView != null){
                                giftAvatarView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                            super.onAnimationStop(animatedDrawable);
                            if (giftAvatarView != null){
                                giftAvatarView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String imageUri) {
                            super.onFailure(imageUri);
                            FrescoHelper.evictFromMemory(SourceWapper.assets("anim_chatroom_join_loading.webp"));
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 房主信息与页面bar同步更新
     */
    protected void updateRoomMasterInfo() {
        LogUtils.d("updateRoomMasterInfo");
        if (null != room) {
            showRoomId(room);
            if(masterHeaderLayout != null) {
                if (null != room.getOwner()) {
                    masterHeaderLayout.name(room.getOwner());
                    ImageRequestBuilder2.create()
                            .load(room.getOwner().getAvatar())
                            .cacheKey(ownerId)
                            .into(masterHeaderLayout.getCivAvatar());
                }
                masterHeaderLayout.num(room.getOnlineCount());
            }
            if (congAiZhiText != null) {
                congAiZhiText.setText(ResUtil.getString(R.string.a_1000002, !StringUtils.isEmptyOrNullStr(room.getCongAiZhi()) ? room.getCongAiZhi() : "0"));
            }
            if (room != null && room.getOwner() != null && room.getOwner().getId() != null) {
                ownerId = room.getOwner().getId();
                ownerT = room.getOwner().getT();
            }
        }
        refreshRoomHeader();
        if(masterHeaderLayout != null) {
            masterHeaderLayout.setOnClickListener(this::onMasterHeaderClick);
        }
    }

    private void onMasterHeaderClick(View v) {
        if(room != null && room.getOwner() != null && room.getOwner().getId() != null) {
            if (isRemoving() || isHidden()) {
                return;
            }
            ChatRoomDialogMsg dialogMsg = buildDialogMsg(room.getOwner().getId());
            ChatRoomUserActions.loadAndShowUser(getListener(), dialogMsg, this, this);
        }
    }

    protected void onSeatHugClick(View view, Seat bean) {
        if (ChatRoomManager.getInstance().getRole2() == 2 || ChatRoomManager.getInstance().getRole2() == 3) {
            new SeatMenuDialog(getContext(), view, bean, this);
        } else {
            CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_n, R.string.chat_room_hug_piss, ResUtil.getColor(R.color.color_7579F8)).show();
        }
    }

    protected void onSeatUpClick(View view, Seat bean) {
        if (ChatRoomManager.getInstance().getRole2() == 2 || ChatRoomManager.getInstance().getRole2() == 3) {
            new SeatMenuDialog(getContext(), view, bean, this);
        } else {
            changeSeat(bean);

            if(getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                new com.evmebex.analytics.EventTracker()
                        .event("ClickUp")
                        .put("roomoperation", "")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            }
        }
    }

    protected void onSeatDownClick(View view, Seat bean) {
        if (ChatRoomManager.getInstance().getRole2() == 2 || ChatRoomManager.getInstance().getRole2() == 3) {
            new SeatMenuDialog(getContext(), view, bean, this);
        } else {
            changeSeat(bean);

            if(getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                new com.evmebex.analytics.EventTracker()
                        .event("ClickUp")
                        .put("roomoperation", "")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .send();
            }
        }
    }

}
