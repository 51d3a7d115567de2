package com.evmebex.chatroom.fragment.chatroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.view.RedPacketPendantView;
import com.evmebex.android.redpacket.view.RedPacketRainShow;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.base.prefs.AppPreferences;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomMsgListAdapter2;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.at.AtManager;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.music.MusicListDialogFragment;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.CircleProgressbar;
import com.evmebex.chatroom.widgets.FixedSeatViewCover;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.weeklystar.WeeklyStarRollingView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.chatroom.zeus.SeatViewAttacher;
import com.evmebex.android.net.CustomToast;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 语音房间主界面
 */
public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick, MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.SeatControlView, DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    protected View rootView;
    protected View containerView;
    protected RelativeLayout topLayout;
    protected SeatListView seatView;
    protected ImageButton giftButton;
    protected ImageButton micButton;
    protected RedPacketPendantView redPacketPendant;
    private ChatRoomEntity room;
    boolean comboInProgress = false;
    private CircleProgressbar progressBar;
    protected CommonSwitchRedLayout switchRedLayout;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    boolean hasNotifiedEnter = false;
    private int pendingCount = 0;
    protected long roomId;
    private boolean godJumpIn;
    protected ChatRoomUserEntity selectedUser;
    private boolean comboActive;
    protected RedPacketRainShow redPacketRain;
    protected ChatRoomGiftAnimLayout giftAnimLayout;
    private String lastRoomKey;
    private boolean autoScrollToBottom = true;
    protected RecyclerView msgRecyclerView;
    protected LinearLayout newMsgLayout;
    protected TextView newMsgText;
    protected ChatRoomMsgListAdapter2 msgAdapter;
    int giftPanelIndex = 0;
    protected Map extraMap;
    protected String currentRoomId;
    protected AtManager atManager;
    protected MusicListDialogFragment musicListDialog;
    private ViewStub chatRoomGuideStub;
    protected ChatRoomGiftAllSeatShow giftAllSeatShow;
    protected ImageView imageView;
    protected EmojiTypeButton emojiButton;
    protected EmojiTypeButton emojiBigButton;
    protected TextView congAiZhiText;
    protected FixedSeatViewCover fixedSeatViewCover;
    protected SeatViewAttacher seatGroupView;
    private TextView giftNumText;
    private ImageView closeImage;
    protected View guestSeatView;
    protected ChatRoomHeadLayout guardHeadThree;
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected Button applySortButton;
    protected Button applyBossSeatButton;
    protected Button applyListButton;
    protected TextView countText;
    protected WeeklyStarRollingView weeklyStarView;

    /**
     * Unlike syncBossCountDown, this path only resets the countdown on an empty seat and never
     * starts one.
     */
    private void refreshBossCountDowns() {
        // Boss countdowns apply only to room templates 1 and 5; every other template leaves the
        // seat views untouched.
        if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5) {
            ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (chatRoomInfo == null) {
                return;
            }
            // The seat lookup runs on the computation scheduler and onNext touches views, so the
            // view fields are checked again there, since they may be gone by the time the result
            // arrives.
            RxUtils.computation(ChatRoomFragment.this, new RxUtils.RxSimpleTask<List<Object>>() {
                @Override
                @NonNull
                public List<Object> doSth(Object[] objects) {
                    List<Object> result = new ArrayList<Object>();
                    Object[] seatPair = ChatRoomManager.getInstance().getFirstIndexedSeat();
                    if (seatPair != null) {
                        return Arrays.asList(seatPair);
                    }
                    return result;
                }

                @Override
                public List<Object> getDefault() {
                    List<Object> result = new ArrayList<Object>();
                    return result;
                }

                @Override
                public void onNext(List<Object> objects) {
                    super.onNext(objects);
                    // Only a two-element result is acted on; the empty list from doSth or
                    // getDefault means there is no indexed seat and nothing is reset.
                    if (objects != null && objects.size() == 2) {
                        int index = (int) objects.get(0);
                        Seat seat = (Seat) objects.get(1);
                        if (seatView == null) {
                            return;
                        }
                        SeatView seatView2 = seatView.findView(index);
                        if (seatView2 == null) {
                            return;
                        }
                        if (seat == null || seat.isNoUser()) {
                            seatView2.bossCountDownReset();
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts or resets the boss seat countdown from the room info already cached in
     * ChatRoomManager, so it must run after setRoomInfo and updateSeats.
     */
    private void syncBossCountDown() {
        if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5) {
            ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
            if (chatRoomInfo == null) {
                return;
            }
            Object[] seatPair = ChatRoomManager.getInstance().getFirstIndexedSeat();
            if (seatPair != null) {
                // The pair from getFirstIndexedSeat is read as [seat index, Seat]; the casts throw
                // if that order or those types change.
                int index = (int) seatPair[0];
                Seat seat = (Seat) seatPair[1];
                if (seatView == null) {
                    return;
                }
                SeatView seatView = this.seatView.findView(index);
                if (seatView == null) {
                    return;
                }
                if (seat == null || seat.isNoUser()) {
                    seatView.bossCountDownReset();
                } else {
                    long bossTimePassed = chatRoomInfo.getBossTimePassed();
                    // The seat's countdown is anchored in the past: if the room reports 30000 ms
                    // already elapsed, the start time is now minus 30000, so every client shows
                    // the same remaining time.
                    long beginCountDownTime = DateUtil.getCurrentTime() - bossTimePassed;
                    seatView.bossCountDownStart(beginCountDownTime);
                }
            }
        }
    }

    public void refreshRoom() {
        enterRoom(true);
    }

    private void clearSingleAppointment() {
        // A stored value of -1 means no single appointment is pending; it is cleared only when it
        // names this room.
        long roomId = AppPreferences.getLong("appointment_single", -1L);
        if (roomId == this.roomId) {
            AppPreferences.putLong("appointment_single", -1L);
        }
    }

    /**
     * The fifth argument asks for a fresh join only when the cached room is not the current one;
     * isRefresh is carried unchanged through every retry.
     */
    private void enterRoom(boolean isRefresh) {
        clearSingleAppointment();
        ChatRoomApi.getInstance().joinRoom(this, UserStore.getHxUserId(), roomId, ChatRoomManager.getInstance().getNotice(), !ChatRoomManager.getInstance().isCachedRoomCurrent(), isRefresh, new Observer<ChatRoomInfo>() {
            @Override
            public void onNext(ChatRoomInfo response) {
                BroadcastCenter.getInstance().action("ACTION_HIDE_LOADING").broadcast();
                ChatRoomFragment.this.onRoomInfo(response);
            }

            @Override
            public void onError(Throwable error) {
                BroadcastCenter.getInstance().action("ACTION_HIDE_LOADING").broadcast();
                // With app id 3002, errors are mapped to host-page state and shown once with no
                // retry; every other app retries after 10 seconds.
                if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
                    if (error != null && error instanceof ApiException) {
                        ApiException api = (ApiException) error;
                        switch (api.getErrorCode()) {
                            case 1111:
                                setHostVisible(true);
                                break;
                            case 1112:
                                setHostStatus(false, api.getErrorMsg());
                                break;
                            default:
                                handleUnknownError();
                                break;
                        }
                        String msg = api.getErrorMsg();
                        // An empty server message falls back to the generic reconnect text.
                        ToastUtil.l(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.chat_room_error_net_error_reconnect) : msg);
                    } else {
                        ToastUtil.l(R.string.chat_room_error_net_error_reconnect);
                    }
                } else {
                    // The retry is posted on the fragment handler, so it is delayed 10 seconds and
                    // runs on that handler's thread.
                    getHandler().postDelayed(() -> {
                        retry(error, isRefresh);
                    }, 10000L);
                }
            }

            // Joins again until more than three attempts have failed, then leaves the room
            private void retry(Throwable error, boolean isRefresh) {
                // pendingCount is a fragment field and is never reset here, so failures accumulate
                // across refreshes: the fourth failure in total gives up.
                pendingCount++;
                if (pendingCount > 3) {
                    if (error != null && error instanceof ApiException) {
                        ApiException api = (ApiException) error;
                        String msg = api.getErrorMsg();
                        ToastUtil.l(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.chat_room_error_net_error_reconnect) : msg);
                    } else {
                        ToastUtil.l(R.string.chat_room_error_net_error_reconnect);
                    }
                    // Passing null to removeCallbacks removes every pending runnable on this
                    // handler, including other delayed work, before leaving the room.
                    getHandler().removeCallbacks(null);
                    ChatRoomFragment.this.resetRoomState();
                    ChatRoomFragment.this.exitHostPage();
                } else {
                    enterRoom(isRefresh);
                }
            }

            @Override
            public void onComplete() {
                // onComplete marks the host as available with an empty message and refreshes the
                // mic button after a successful join.
                ChatRoomFragment.this.setHostStatus(true, "");
                ChatRoomFragment.this.resetVoiceButton();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    protected void onRoomInfo(ChatRoomInfo mChatRoomInfo) {
        // A null room info is fatal only on the first entry, while animations are still allowed;
        // on later refreshes the views are rebuilt from cached state.
        if (mChatRoomInfo == null && ChatRoomManager.getInstance().isAllowAnimation()) {
            handleJoinError(null);
            exitHostPage();
            return;
        }
        if (mChatRoomInfo != null && !mChatRoomInfo.isSocketConnected()) {
            sendBroadcastIntent(new Intent("com.evmebex.im.ACTIVITY_LIFECYCLE"));
        }
        scheduleJoinAnimHide();
        if (mChatRoomInfo != null) {
            // A missing room entity gives roomId 0, which is then shown as the room id text.
            roomId = mChatRoomInfo.getRoom() != null ? mChatRoomInfo.getRoom().getId() : 0L;
            // The manager must hold the new info and seats before onRoomEntityUpdated and the seat
            // refreshes below read them.
            ChatRoomManager.getInstance().setRoomInfo(mChatRoomInfo);
            room = mChatRoomInfo.getRoom();
            ChatRoomManager.getInstance().updateSeats(mChatRoomInfo.getSeats(), true);
            onRoomEntityUpdated(mChatRoomInfo.getRoom());
            // Gift-room entry is deferred 3 seconds after the room info is applied.
            getHandler().postDelayed(() -> enterGiftRoom(), 3000L);
        }
        // Runs even when the room info is null, and then uses whatever room info the manager
        // already holds.
        syncBossCountDown();
        loadBackground();
        onSeatsReset();
        onComePk();
        setupMsgList();
        updateRoomMasterInfo();
        refreshCount();
        refreshPendants();
        showRoomIdText("" + roomId);
        releaseResources();
        refreshGuardHeads();
        logRefreshed();
        if (weeklyStarView != null) {
            weeklyStarView.start();
        }
        if (mChatRoomInfo != null && mChatRoomInfo.getRoom() != null && mChatRoomInfo.getRoom().isHas_pwd()) {
            setHasPassword(true);
        } else {
            setHasPassword(false);
        }
        // The voice service, message history and entry analytics run once per entry; the flag is
        // cleared at the end, so refreshes skip them.
        if (ChatRoomManager.getInstance().isAllowAnimation()) {
            initVoiceService();
            loadChatRoomMessages();
            if (room != null && room.getOwner() != null) {
                new EventTracker().event("chatroom").put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).put("chatroomSource", lastRoomKey).put("chatroomID", room.getId()).put("chatroomName", room.getTitle()).put("ownerID", room.getOwner().getId()).put("ownerName", room.getOwner().getNickname()).put("tiaodan", godJumpIn).send();
            }
        }
        ChatRoomManager.getInstance().setAllowAnimation(false);
    }

    private void enterGiftRoom() {
        GiftShowManager.enterRoom(true, roomId);
    }

    private void initVoiceService() {
        ChatRoomVoiceManager.getInstance().startVoiceService(AppMaster.getInstance().getAppContext());
        IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
        if (service != null) {
            // setRecording(false) makes the mic start off on entry; a dead remote service is
            // ignored and the button still resets.
            try {
                service.setRecording(false);
            } catch (RemoteException ignored) {
            }
        }
        resetVoiceButton();
    }

    @Override
    public void onMessageReceived(String userId, ChatRoomMsgBean bean) {
        if (!StringUtils.isEmptyOrNullStr(userId)) {
            Seat seat = ChatRoomManager.getInstance().getSeat(userId);
            // If the user has no seat, the index comes from indexOfSeat(null), and findView may
            // return null, which skips the update.
            int index = ChatRoomManager.getInstance().indexOfSeat(seat);
            // The cast assumes views in seatGroupView are SimpleDraweeView.
            SimpleDraweeView backgroundView = (SimpleDraweeView) seatGroupView.findView(index);
            if (backgroundView != null) {
                seatGroupView.attach(seatView);
                backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                loadCoverImage(bean.getContent(), backgroundView);
            }
        }
    }

    @Override
    public void onServiceReady() {
        if (musicListDialog != null) musicListDialog.dismiss();
    }

    @Override
    public void onSeatsReset() {
        if (seatView != null) {
            seatView.notifyDataChanged();
            checkSelectedUserSeat();
            updateGiftTarget();
        }
    }

    private void checkSelectedUserSeat() {
        Map<String, Seat> seats = ChatRoomManager.getInstance().getGuestSeats();
        // The check runs only during an active combo with guest seats present; with an empty seat
        // map, the selection is kept.
        if (seats != null && !seats.isEmpty() && comboActive) {
            if (selectedUser != null) {
                boolean flag = false;
                for (Map.Entry<String, Seat> entry : seats.entrySet()) {
                    Seat seat = entry.getValue();
                    int i = ChatRoomManager.getInstance().indexOfSeat(seat);
                    SeatView seatView = this.seatView.findView(i);
                    if (seatView != null) {
                        seat = seatView.getData();
                        if (seat != null) {
                            ChatRoomUserEntity user = seat.getUser();
                            // Seat data is taken from the live SeatView, not the map, so the
                            // result matches what is on screen.
                            if (user != null && user.getId().equals(selectedUser.getId())) {
                                flag = true;
                            }
                        }
                    }
                }
                // If the selected recipient is no longer seated, the combo UI is torn down and the
                // plain gift button returns.
                if (!flag) {
                    selectedUser = null;
                    progressBar.setVisibility(View.GONE);
                    switchRedLayout.setVisibility(View.GONE);
                    progressBar.stop();
                    turntableLayout.setVisibility(View.GONE);
                    giftButton.setVisibility(View.VISIBLE);
                    giftButton.setClickable(true);
                    comboActive = false;
                }
            }
        }
    }

    private void updateGiftTarget() {
        // If resetGiftReceiver handles the seat map, it returns true and the current receiver is
        // not updated.
        if (resetGiftReceiver(ChatRoomManager.getInstance().getGuestSeats()))
            return;
        ChatRoomUserEntity curUser = turntableLayout.getGiftreceiverUser();
        // An all-gift receiver targets every seat, so seat positions are recomputed instead of a
        // single receiver.
        if (curUser != null && curUser.isAllGift()) {
            updateAllSeatPositions();
        } else {
            updateGiftReceiver();
        }
    }

    @Override
    public void showPublish(Publish publish) {
        LogUtils.d("changeSeatSuccess publish:" + publish);
    }

    @Override
    public void showResult(InfoCaller caller) {
        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            CustomToast.makeToast(getContext(), ResUtil.getDrawable(R.drawable.chatroom_icon_mai_n), caller.getErrorMsg(), ResUtil.getColor(R.color.color_7579F8)).show();
        }
    }

    @Override
    public void showApiError(ApiException error) {
        if (error == null) return;
        ToastUtil.l(StringUtils.isEmptyOrNullStr(error.getErrorMsg()) ? getString(R.string.chat_room_error_change_seat) : error.getErrorMsg());
    }

    @Override
    public void showFailureResult(InfoCaller caller) {
        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            CustomToast.makeToast(getContext(), ResUtil.getDrawable(R.drawable.chatroom_icon_mai_n), caller.getErrorMsg(), ResUtil.getColor(R.color.color_7579F8)).show();
        }
        // An error code of 0 counts as a seat-change success even though it arrives through the
        // failure callback.
        if (caller.getErrorCode() == 0) {
            ChatRoomFragment.this.onSeatChangeSuccess();
        }
    }

    @Override
    public void showFailure(ApiException error) {
        ToastUtil.l((error == null || StringUtils.isEmptyOrNullStr(error.getErrorMsg())) ? getString(R.string.chat_room_error_apply_seat) : error.getErrorMsg());
    }

    @Override
    public void onMessageInserted(int position, ChatRoomListMsgBean msg) {
        if(msgRecyclerView != null) {
            RecyclerView.ItemAnimator itemAnimator = msgRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                // Short 80 ms animations keep the list responsive while messages arrive quickly.
                itemAnimator.setAddDuration(80L);//动画显示时间
                itemAnimator.setChangeDuration(80L);
                itemAnimator.setMoveDuration(80L);
                itemAnimator.setRemoveDuration(80L);
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(true);//修复闪烁
            }
        }
        if (msgAdapter != null) {
            msgAdapter.notifyItemInserted(position);
        }
        // While the user has scrolled away from the bottom, only messages of type 2 raise the
        // new-message banner; an unread @ mention changes its text.
        if (autoScrollToBottom) {
            scrollToBottom();
        } else {
            if (msg != null && msg.getMsgType() == 2) {
                newMsgLayout.setVisibility(View.VISIBLE);
                if (ChatRoomMessageManager.getInstance().getFirstAtMessage() != null) {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
                } else {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
                }
            }
        }
    }

    @Override
    public void onRefreshed(boolean isRemoved, ChatRoomListMsgBean msg) {
        if(msgRecyclerView != null){
            RecyclerView.ItemAnimator itemAnimator = msgRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                // For removals, animations are switched off so the list change is instant; other
                // updates restore the 80 ms timings.
                if (isRemoved) {
                    itemAnimator.setAddDuration(0);
                    itemAnimator.setChangeDuration(0);
                    itemAnimator.setMoveDuration(0);
                    itemAnimator.setRemoveDuration(0);
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                } else {
                    itemAnimator.setAddDuration(80L);//动画显示时间
                    itemAnimator.setChangeDuration(80L);
                    itemAnimator.setMoveDuration(80L);
                    itemAnimator.setRemoveDuration(80L);
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(true);//修复闪烁
                }
            }
        }
        if (autoScrollToBottom) {
            // The full message list is pushed again only when following the bottom; otherwise the
            // adapter keeps its current data until the user scrolls back.
            if (msgAdapter != null) {
                msgAdapter.setNewData(ChatRoomMessageManager.getInstance().getMessages());
            }
            scrollToBottom();
        } else {
            if (msg != null && msg.getMsgType() == 2) {
                newMsgLayout.setVisibility(View.VISIBLE);
                if (ChatRoomMessageManager.getInstance().getFirstAtMessage() != null) {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_at_msg));
                } else {
                    newMsgText.setText(ResUtil.getString(R.string.chat_room_new_msg));
                }
            }
        }
    }
}
