package com.evmebex.chatroom.fragment.chatroom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.redpacket.fragment.SendRedPacketDialogFragment;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ResponseCallback;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.api.ChatRoomResourceModel;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.bigemoji.BigEmojiManager;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean;
import com.evmebex.chatroom.cmd.dispatch.ContentMessageDispatcher;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.download.GiftUpdateManager;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.RoomSessionHelper;
import com.evmebex.chatroom.manager.AppointmentDealQueue;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.manager.FloatWindowManager;
import com.evmebex.chatroom.manager.NobleBannerQueue;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.music.MusicListDialogFragment;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.ChatRoomNewGiftNumPopup;
import com.evmebex.chatroom.widgets.JCDHView;
import com.evmebex.chatroom.widgets.JCTXView;
import com.evmebex.chatroom.widgets.gift.GiftAllRocketView;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.weeklystar.WeeklyStarRollingView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.loader.FrescoLoader;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.util.NetworkUtil;
import com.evmebex.vip.util.BubbleHelper;
import com.evmebex.vip.view.DanmuView;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import io.reactivex.functions.Consumer;
import java.util.Map;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick, MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.View, DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {
    protected GiftAllRocketView allRocketView;
    protected ChatRoomGiftAllSeatShow giftAllSeatShow;
    protected RedPacketRainShow redPacketRain;
    protected MusicListDialogFragment musicListDialog;
    protected ChatRoomGiftAnimLayout giftAnimLayout;
    protected ApngImageView apngImage;
    protected View topBarView;
    protected LinearLayout newMsgLayout;
    protected Map extraMap;
    protected long roomId;
    protected ChatRoomKeyBoard keyBoard;
    protected ChatRoomMsgListAdapter2 msgAdapter;
    protected BalanceEntity balance;
    protected BigExpressionDialog bigExpressionDialog;
    protected WeeklyStarRollingView weeklyStarView;
    private TextView titleText;
    private ImageView iconImage;
    private ChatRoomNewGiftNumPopup giftNumPopup;
    protected SeatListView seatView;
    protected ChatRoomHeadLayout headLayout;
    protected ImageButton menuButton;
    protected View pkEntryView;
    protected Button applyListButton;
    protected TextView subtitleText;
    protected RedPacketPendantView redPacketPendant;
    private boolean pendingResumeRestore;
    private ChatRoomPKStartBean pendingPkBean;
    private SendRedPacketDialogFragment sendRedPacketDialog;
    private boolean isForeground;
    private boolean paused;
    private CommonDialog permissionDialog;
    private DanmuView danmuView;
    private JCTXView jctxView;
    private JCDHView jcdhView;
    private BroadcastReceiver eventReceiver;
    boolean roomInited;
    protected ImageView backgroundImage;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    protected CommonSwitchRedLayout switchRedLayout;
    boolean comboInProgress = false;
    private boolean comboShowing = false;
    boolean giftPanelOpened = false;
    private int retryCount = 0;

    @Override
    public void onSendMessageFailed(int code, String errorMsg, String content, int msgType) {
        // Falls back to room id 0 when room info is missing, so the event is still sent.
        long id = getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null ? getChatRoomInfo().getRoom().getId() : 0L;
        String typeName = "";
        // Message types 1, 2, 101 and 102 get a label; any other type is reported with an empty
        // label.
        switch (msgType) {
            case 1:
                typeName = "\u6587\u5b57";
                break;
            case 2:
                typeName = "\u8868\u60c5";
                break;
            case 101:
                typeName = "\u9001\u793c";
                break;
            case 102:
                typeName = "\u80cc\u5305";
                break;
            default:
                break;
        }
        new EventTracker().event("IMMsgSendFailureError").put("conTpye", "\u804a\u5929\u5ba4").put("msgTpye", typeName)
                .put("senderId", UserStore.getUserId()).put("receiverId", String.valueOf(id)).put("content", content)
                .put("errorCode", "400").put("errorDes", errorMsg).put("netType", NetworkUtil.getNetworkType(getContext())).send();
    }

    private void clearImage(ImageView view) {
        view.setImageResource(R.drawable.trans_1px);
        view.setBackgroundResource(R.drawable.trans_1px);
    }

    /**
     * After a load, the view is blanked and a failed URL is evicted from the cache.
     */
    private void loadAndClear(String url, SimpleDraweeView view) {
        FrescoLoader.load(view, url, result -> onImageLoaded(view, url, result));
    }

    /**
     * result is cast to Boolean, so the loader must pass a non-null Boolean or this throws.
     */
    private void onImageLoaded(SimpleDraweeView view, String url, Object result) {
        if (view != null) {
            clearImage(view);
        }
        // A failed load is dropped from the cache so it can be fetched again
        if (!(Boolean) result) {
            FrescoHelper.evictFromCache(url);
        }
    }

    /**
     * A missing balance opens recharge with 0 as the amount.
     */
    @Override
    public void showFirstRecharge(BalanceEntity entity) {
        ModuleRouter.getInstance().getRechargeLauncher()
                .openRecharge(getContext(), entity == null ? 0L : entity.getGou_liang_num(), 0L, 2, "\u9996\u5145");
    }

    /**
     * Package data is refetched only while the package tab is showing, that is when the gift tab
     * is not checked.
     */
    @Override
    public void onPackageChanged() {
        if (turntableLayout != null && !turntableLayout.isGiftChecked()) {
            turntableLayout.getPackageData();
        }
    }

    /**
     * The server message is always shown first. -6003 and -6004 reload the package list when the
     * package tab is showing. -6002 reapplies the batch picked in the popup and saves it for this
     * room; other codes only toast.
     */
    @Override
    public void onSendGiftFailed(int code, String message) {
        ToastUtil.s(message);
        switch (code) {
            case -6004:
            case -6003:
                if (turntableLayout != null && !turntableLayout.isGiftChecked()) {
                    turntableLayout.getPackageData();
                }
                break;
            case -6002:
                if (giftNumPopup != null) {
                    BatchGift gift = giftNumPopup.getSelectedBatch();
                    if (gift != null) {
                        turntableLayout.setSendGiftNum(gift);
                        GiftManageUtil.getInstance(getContext()).saveBatchGift(roomId, gift);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The free gift is refreshed only while the gift tab is checked.
     */
    @Override
    public void onFreeGiftChanged() {
        if (turntableLayout != null && turntableLayout.isGiftChecked()) {
            turntableLayout.notifyFreeGift();
        }
    }

    /**
     * In the DDT channel the room lives inside ChatRoomHomeFragment; in every other channel the
     * host is ChatRoomActivity. If the host is of another type the call does nothing.
     */
    public void updateHost(boolean flag, String text) {
        // In the DDT channel the room is hosted by ChatRoomHomeFragment instead of ChatRoomActivity
        if ("DDT".equals(AppChannel.getChannel())) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ChatRoomHomeFragment) {
                ((ChatRoomHomeFragment) parentFragment).update(flag, text);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof ChatRoomActivity) {
                ((ChatRoomActivity) activity).update(flag, text);
            }
        }
    }

    public void updateHostFlag(boolean flag) {
        if ("DDT".equals(AppChannel.getChannel())) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ChatRoomHomeFragment) {
                ((ChatRoomHomeFragment) parentFragment).updateFlag(flag);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof ChatRoomActivity) {
                ((ChatRoomActivity) activity).updateFlag(flag);
            }
        }
    }

    /**
     * Same host rule as updateHost: only a matching parent fragment or activity is finished.
     */
    public void exitHostPage() {
        String channel = AppChannel.getChannel();
        switch (channel) {
            case "DDT":
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) parentFragment).finish();
                }
                break;
            default:
                Activity activity = getActivity();
                if (activity instanceof ChatRoomActivity) {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Tears down everything tied to the current room. Each view is released and nulled so a second
     * call is a no-op for it. Shared queues (appointments, noble banners, gift show, red packets)
     * are cleared because they outlive this fragment.
     */
    public void releaseRoom() {
        ProcessBroadcastCenter.getInstance().unregisterReceiver(getContext(), eventReceiver);
        eventReceiver = null;
        BroadcastCenter.getInstance().unregisterReceiver(actionReceiver);
        actionReceiver = null;
        ChatRoomMessageManager.getInstance().setMessageListener(null);
        ChatRoomMessageManager.getInstance().setEventListener(null);
        AppointmentDealQueue.getInstance().clear();
        NobleBannerQueue.getInstance().clear();
        if (sendRedPacketDialog != null) {
            sendRedPacketDialog.dismiss();
            sendRedPacketDialog = null;
        }
        if (musicListDialog != null) {
            musicListDialog.dismiss();
            musicListDialog = null;
        }
        if (apngImage != null) {
            apngImage.destory();
            apngImage = null;
        }
        if (allRocketView != null) {
            allRocketView.destroy();
            allRocketView = null;
        }
        if (giftAllSeatShow != null) {
            giftAllSeatShow.destory();
            giftAllSeatShow = null;
        }
        // The global gift queue is cleared only together with its anim layout, so queued gifts
        // never target a released layout.
        if (giftAnimLayout != null) {
            giftAnimLayout.destory();
            giftAnimLayout = null;
            GiftShowManager.getInstance().clear();
        }
        if (seatView != null) {
            seatView.destory();
            seatView = null;
        }
        // Saved batch-gift choices for this room are removed only when the turntable was created.
        if (turntableLayout != null) {
            GiftManageUtil.getInstance(getContext()).clearRoom(roomId);
        }
        if (redPacketRain != null) {
            redPacketRain.destory();
            redPacketRain = null;
            RedPacketManager.getInstance().clear();
        }
        if (redPacketPendant != null) {
            redPacketPendant.destory();
            redPacketPendant = null;
        }
        if (jctxView != null) {
            jctxView.destory();
            jctxView = null;
        }
        if (jcdhView != null) {
            jcdhView.destory();
            jcdhView = null;
        }
        if (giftNumPopup != null) {
            if (giftNumPopup.isShowing()) {
                giftNumPopup.dismiss();
            }
            giftNumPopup = null;
        }
        if (msgAdapter != null) {
            msgAdapter.release();
            msgAdapter = null;
        }
        // danmuView and weeklyStarView are stopped but kept, unlike the other views.
        if (danmuView != null) {
            danmuView.destroy();
        }
        if (weeklyStarView != null) {
            weeklyStarView.stop();
        }
    }

    /**
     * Clears the current room to "" and the session helper; used when leaving the room without a
     * server round trip of its own.
     */
    public void resetRoomState() {
        comboShowing = false;
        ChatRoomManager.getInstance().setCurrentRoom("");
        clearRoomUi();
        RoomSessionHelper.reset();
    }

    private void checkOverlayPermission(Consumer<Boolean> callback) {
        // A backgrounded fragment never raises the overlay dialog; it reports false at once so the
        // caller can fall back.
        if (!isForeground) {
            try {
                callback.accept(false);
            } catch (Exception e) {
                // ignore
            }
            return;
        }

        // Before API 23 (M) there is no runtime overlay permission, so the callback gets true
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            // The dialog is built once and reused; a second call only reshows it if it is not
            // already visible, which avoids stacking dialogs.
            if (permissionDialog == null) {
                permissionDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.chat_room_permission_title))
                        .setContent(ResUtil.getString(R.string.chat_room_permission_float_window))
                        .setPositiveButton(ResUtil.getString(R.string.chat_room_permission_ok), view -> openOverlaySettings(view))
                        .setNegativeButton(ResUtil.getString(R.string.chat_room_permission_dissmiss), view -> onOverlayPermissionDenied(callback, view))
                        .show();
            } else if (!permissionDialog.isDialogShowing()) {
                permissionDialog.showDialog();
            }
        } else {
            try {
                callback.accept(true);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void openOverlaySettings(View view) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.s(R.string.chat_room_permission_float_window_simple);
        }
        // The finish broadcast is sent whether or not the settings screen could be opened.
        ProcessBroadcastCenter.getInstance().action("ACTIVITY_FINISHED").broadcast(getContext());
    }

    /**
     * Declining the overlay permission leaves the room entirely: the server is told to close it,
     * local room state is wiped, then the host page is finished. The order matters because
     * resetRoomState clears the current room id that closeRoomById reads first.
     */
    private void onOverlayPermissionDenied(Consumer callback, View view) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        try {
            callback.accept(false);
        } catch (Exception e) {
            // ignore
        }
        // The room id is read from ChatRoomManager here, not from the roomId field.
        ChatRoomApi.getInstance().closeRoomById(null, ChatRoomManager.getInstance().getRoomId(), new ResponseCallback());
        resetRoomState();
        exitHostPage();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated so roomId and the room info are set before
        // the base class and presenter use them.
        initRoomData(getArguments());
        super.onViewCreated(view, savedInstanceState);
        ChatRoomUserActions.getFirstAtMessage();
        // Receivers registered here are unregistered in releaseRoom; both centers must be torn
        // down there or they outlive the view.
        ProcessBroadcastCenter.getInstance().registerReceiver(getContext(), getEventReceiver(),
                "SERVICE_CREATED",
                "SERVICE_ON_START_COMMAND",
                "SERVICE_ON_REBIND",
                "SHENG_WANG_CONNECTED",
                "SHENG_WANG_CONNECT_FAILED",
                "CHATROOM_PK_START",
                "com.evmebex.chatroom.download.GiftLoaderManage",
                "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc"
        );
        BroadcastCenter.getInstance().registerReceiver(actionReceiver,
                "CHATROOM_PK_START",
                "CHATROOM_REFRESH",
                "CHATROOM_SET_SUCCESS",
                "CHATROOM_CANNER_SUCCESS");
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            ((ChatRoomControlContract.Presenter) presenter).loadRoomInfo(getChatRoomInfo().getRoom().getId());
        }
        BigEmojiManager.getInstance().loadBigExpression();
        showCmdToastMsg();

        logLastRefresh();
        if (ChatRoomManager.getInstance().isSpeakingAllowed())
            ToastUtil.show(R.string.a_1000207);

        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null && ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().openFragment(
                    "1", ValueOf.toString(Long.valueOf(getChatRoomInfo().getRoom().getId())),
                    getChildFragmentManager());
        }
        loadPresenterData();
        // Role 2 or a user on a seat gets the bottom bar and the pending apply list; everyone else
        // has the apply-list button hidden.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            showBottomBar();
            ((ChatRoomControlContract.Presenter) getPresenter()).loadApplyList(roomId);
        } else {
            applyListButton.setVisibility(View.GONE);
        }
        // The PK entry is shown only when at least one mystery box record is stored locally; it is
        // never hidden again here.
        if (DaoFactory.getMysteryBox().count() > 0) {
            pkEntryView.setVisibility(View.VISIBLE);
        }
        showJoinAnim();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These gift and resource loads run in onCreate with the roomId held at that time, which
        // is before initRoomData in onViewCreated fills it.
        GiftUpdateManager.getInstance().downloadAfterPermission(getContext(), true);
        GiftUpdateManager.getInstance().fetchGiftPage(getContext(), 1, roomId);
        ResourceCacheManager.load(ChatRoomResourceModel.getInstance(), this);
        BubbleHelper.init(AppMaster.getInstance().getAppContext());
    }

    @Override
    public void onResume() {
        // When a PK start arrived while the fragment was in the background, the first resume only
        // replays that pending bean and clears the flag, then returns early: isForeground, paused,
        // the room refresh and danmu resume are left for a later resume.
        if (pendingResumeRestore) {
            super.onResume();
            // The bean is replayed before the flag is reset, so onPkStarted still sees
            // pendingResumeRestore set while it runs; pendingPkBean may be null here if only the
            // flag was set.
            onPkStarted(pendingPkBean);
            pendingPkBean = null;
            pendingResumeRestore = false;
            return;
        }
        // isForeground gates checkOverlayPermission: while it is false the callback gets false and
        // no permission dialog is shown.
        isForeground = true;
        paused = false;
        // Room UI is rebuilt before super.onResume(), so listeners and views are rebound before
        // the base class resumes.
        refreshRoomUi();
        super.onResume();
        if (danmuView != null) {
            danmuView.danmuResume();
        }
    }

    /**
     * Wires this fragment into the shared singletons (message manager, gift queue, dispatcher) for
     * the room in roomId. releaseRoom must null the same listeners, or the singletons keep a
     * reference to a destroyed fragment.
     */
    protected void bindRoomComponents() {
        if (turntableLayout != null) {
            turntableLayout.setChatRoomEntity(roomId);
            turntableLayout.setGiftSelectPanelListener(turntableCallback);
        }
        if (redPacketRain != null) {
            redPacketRain.setChatRoomEntity(roomId);
        }
        setupRoomViews();
        ContentMessageDispatcher.getInstance().setListener(ChatRoomMessageManager.getInstance().getCommandHandler());
        ChatRoomMessageManager.getInstance().setMessageListener(this);
        ChatRoomMessageManager.getInstance().setEventListener(this);
        // Voice starts with the speaker off. A RemoteException from the voice service is dropped
        // so binding the room still completes.
        try {
            if (ChatRoomVoiceManager.getInstance().getService() != null) {
                ChatRoomVoiceManager.getInstance().getService().setSpeakerOn(false);
            }
        } catch (RemoteException ignored) {

        }
        // The shared room is marked inactive while this fragment drives it.
        ChatRoomManager.getInstance().setActive(false);
        GiftShowManager.getInstance().setAllRoomConsumer(this);
        GiftShowManager.getInstance().setQueueEmptyListener(this);
        GiftShowManager.getInstance().setAnimLayout(giftAnimLayout);
        GiftShowManager.getInstance().setGiftShowListener(this);
        ContentMessageDispatcher.getInstance().setListener(ChatRoomMessageManager.getInstance().getCommandHandler());
        ChatRoomMessageManager.getInstance().setMessageListener(this);
        ChatRoomMessageManager.getInstance().setEventListener(this);
    }

    @Override
    public void onGiftReceived(ChatRoomReceiveGiftBean giftBean) {
        if (giftAllSeatShow != null)
            giftAllSeatShow.play();
    }

    @Override
    public void onRocketGiftReceived(@NonNull ChatRoomRocketGiftBean giftBean) {
        if (allRocketView != null)
            allRocketView.looperGift();
    }

    protected void refreshRoomUi() {
        if (!isAlived()) {
            return;
        }
        ChatRoomInfo info = getChatRoomInfo();
        // No seats, or no room info, means the seat area is hidden and animations are allowed.
        if (info == null || info.getSeats() == null || info.getSeats().isEmpty()) {
            ChatRoomManager.getInstance().setAllowAnimation(true);
            updateSeatVisibility(false);
        } else {
            updateSeatVisibility(true);
        }
        // Components are bound before the room view and the message list refresh, which rely on
        // the listeners set there.
        bindRoomComponents();
        updateRoomView();
        onComePk();
        refreshMsgList(true);
    }

    protected void resetSeatState() {
        updateSeatState(false);
    }

    /**
     * With no room info the seat area is always hidden, whatever visible says.
     */
    protected void updateSeatState(boolean visible) {
        if (getChatRoomInfo() == null) {
            ChatRoomManager.getInstance().setAllowAnimation(true);
            updateSeatVisibility(false);
        } else {
            updateSeatVisibility(visible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (danmuView != null) {
            danmuView.danmuPause();
        }
        if (!AppMaster.getInstance().isAppBackground()) {
            // The 500 ms delay lets a floating window that is opening on the way out set
            // FloatWindowManager.isShowing first; if it shows, the combo state and turntable
            // service are kept for it. Nothing is scheduled when the whole app went to the
            // background.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!FloatWindowManager.isShowing) {
                        ChatRoomFragment.this.resetDoubleHit();
                        ChatRoomFragment.this.destroyTurntableService();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Safe to call before the turntable exists; it does nothing then.
     */
    public void destroyTurntableService() {
        if (turntableLayout != null) {
            turntableLayout.destoryService();
        }
    }
}
