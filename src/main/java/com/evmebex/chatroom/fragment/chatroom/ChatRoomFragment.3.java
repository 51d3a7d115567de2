package com.evmebex.chatroom.fragment.chatroom;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.chatroom.RedPackage;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.activity.AdministrationMemberActivity;
import com.evmebex.chatroom.api.ChatRoomSyncModel;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.dialog.FirstTipDialog;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Speaking;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.chatroom.zeus.SeatViewAttacher;
import com.evmebex.env.AppSwitches;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.net.CustomToast;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.emoji.EmojiPanelController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick,
        MentionListener, GiftShowManager.AllRoomGiftConsumer,
        GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.View2,
        DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener,
        ChatRoomMessageManager.RoomEventListener,
        ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    protected SeatViewAttacher seatGroupView;


    protected View bottomBar;
    protected View containerView;
    boolean hasNotifiedEnter = false;
    boolean dataLoaded = false;

    @Override
    public void showStatus(int status) {
        // Only role 2 or a user on a seat sees the apply list. A positive status is shown as a
        // count on a round badge, while zero or a negative status returns the button to its plain
        // label.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            if (this.applyListButton != null) {
                showApplyListButton();
                if (status > 0) {
                    this.applyListButton.setText(ValueOf.toString(status));
                    this.applyListButton.setBackgroundResource(com.evmebex.chatroom.R.drawable.chatroom_bg_circle_round_small_btn);
                } else {
                    this.applyListButton.setText(com.evmebex.chatroom.R.string.chat_room_mic_list);
                    this.applyListButton.setBackgroundResource(com.evmebex.chatroom.R.drawable.round_corner_white_20px_trans_0_8);
                }
            }
            // While the bottom bar is visible, the queue position button gives way to the apply
            // list for these users.
            if (this.applySortButton != null && isBottomBarVisible()) {
                this.applySortButton.setVisibility(View.GONE);
            }
        } else if (this.applyListButton != null) {
            this.applyListButton.setVisibility(View.GONE);
        }
    }


    protected boolean canShowQueue() {
        return !ChatRoomManager.getInstance().isOwner();
    }


    @Override
    public void showQueueNumber(MeInQueueNumber number) {
        // A null number is ignored and leaves the queue state untouched. A positive position
        // counts as queued only while the chat room is enabled, and zero or a negative position
        // clears the queue state.
        if (number != null) {
            if (number.getNumber() > 0) {
                if (this.applySortButton != null) {
                    this.applySortButton.setVisibility(View.VISIBLE);
                    this.applySortButton.setText(ValueOf.toString(Integer.valueOf(number.getNumber())));
                }
                if (!isChatRoomEnabled()) {
                    ChatRoomManager.getInstance().setInQueue(false, null);
                } else {
                    ChatRoomManager.getInstance().setInQueue(true, number);
                }
            } else {
                ChatRoomManager.getInstance().setInQueue(false, null);
            }
            // The buttons are refreshed as not seated so that they follow the queue state that was
            // just stored.
            updateMicButtons(false);
        }
    }

    private void followCurrentRoom() {
        if (this.getPresenter() == null) {
            return;
        }
        if (this.getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) {
            return;
        }
        // roomId is stored here as a side effect before the follow request is sent, and nothing is
        // sent when the presenter or the room is missing.
        this.roomId = getChatRoomInfo().getRoom().getId();
        ((ChatRoomControlContract.Presenter) this.getPresenter()).followUser(this.roomId);
    }

    private void updateSeatButtons() {
        updateMicButtons(ChatRoomManager.getInstance().isSelfSeated());
    }

    /**
     * The flag means the local user is seated. A seated user is taken out of the queue and sees no
     * apply buttons; a queued user sees only the queue position (never for the owner); anyone else
     * sees the apply buttons the room allows.
     */
    protected void updateMicButtons(boolean z) {
        if (z) {
            ChatRoomManager.getInstance().setInQueue(false, null);
            if (this.applyMicButton != null) {
                this.applyMicButton.setVisibility(View.GONE);
            }
            if (this.applyBossSeatButton != null) {
                this.applyBossSeatButton.setVisibility(View.GONE);
            }
            if (this.applySortButton != null) {
                if (ChatRoomManager.getInstance().isOwner() || ChatRoomManager.getInstance().isManager(UserStore.getHxUserId())) {
                    this.applySortButton.setVisibility(View.GONE);
                } else {
                    Seat seat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
                    // The queue position is hidden when the queue is empty, or when the queue size
                    // equals the type of the user's own seat; in any other case the current
                    // position is fetched again.
                    boolean z2 = ChatRoomManager.getInstance().getQueueSize() == 0 || (seat != null && ChatRoomManager.getInstance().getQueueSize() == seat.getType());
                    if (z2) {
                        this.applySortButton.setVisibility(View.GONE);
                    } else {
                        this.requestQueuePosition();
                    }
                }
            }
        } else if (ChatRoomManager.getInstance().isInQueue()) {
            if (this.applyMicButton != null) {
                this.applyMicButton.setVisibility(View.GONE);
            }
            if (this.applyBossSeatButton != null) {
                this.applyBossSeatButton.setVisibility(View.GONE);
            }
            if (this.applySortButton != null) {
                if (this.canShowQueue()) {
                    this.applySortButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (this.applyMicButton != null) {
                if (ChatRoomManager.getInstance().isSelfSeated() || !canQueueMic()) {
                    this.applyMicButton.setVisibility(View.GONE);
                } else {
                    this.applyMicButton.setVisibility(View.VISIBLE);
                }
            }
            if (this.applyBossSeatButton != null) {
                // The boss seat apply button exists only in room templates 1, 3 and 5, and shows
                // only when the user is not seated and the microphone is allowed.
                if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5 || ChatRoomManager.getInstance().getRoomTemplate() == 3) {
                    if (ChatRoomManager.getInstance().isSelfSeated() || !ChatRoomManager.getInstance().isAllowedMic()) {
                        this.applyBossSeatButton.setVisibility(View.GONE);
                    } else {
                        this.applyBossSeatButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.applyBossSeatButton.setVisibility(View.GONE);
                }
            }
            if (this.applySortButton != null) {
                this.applySortButton.setVisibility(View.GONE);
            }
        }

        // The apply list is visible to role 2 and to anyone on a seat. In base template 9 it is
        // also visible to users whose seat type is 15, 10 or 11; everyone else has it hidden.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            showApplyListButton();
        } else if (this.applyListButton != null) {
            if (ChatRoomManager.getInstance().getBaseTemplate() != 9) {
                this.applyListButton.setVisibility(View.GONE);
            } else {
                int seatType = ChatRoomManager.getInstance().getSeatType(UserStore.getHxUserId());
                if (seatType == 15 || seatType == 10 || seatType == 11) {
                    this.applyListButton.setVisibility(View.VISIBLE);
                } else {
                    this.applyListButton.setVisibility(View.GONE);
                }
            }
        }

    }

    protected boolean canQueueMic() {
        return ChatRoomManager.getInstance().hasGuestSeatFlag();
    }

    protected void loadBackground() {
        if (this.imageView == null) {
            return;
        }
        int drawable = com.evmebex.chatroom.R.drawable.bg_chatroom_background_default;
        // A room with a background url loads it using the default drawable as the placeholder;
        // otherwise the default drawable is shown directly.
        if (this.getCurrentRoom() != null && !StringUtils.isEmptyOrNullStr(this.getCurrentRoom().getBackground())) {
            ImageLoader.getInstance().display(this.getCurrentRoom().getBackground(), this.imageView, drawable);
            return;
        }
        this.imageView.setImageResource(drawable);
    }

    @Override
    public void onFsbReset() {
        if (this.getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            if (getChatRoomInfo().getRoom().getOwner() != null && this.masterHeaderLayout != null) {
                this.masterHeaderLayout.name(getChatRoomInfo().getRoom().getOwner());
            }
            if (this.congAiZhiText != null) {
                // An empty or null value is displayed as "0".
                this.congAiZhiText.setText(ResUtil.getString(com.evmebex.chatroom.R.string.a_1000002, new Object[]{!StringUtils.isEmptyOrNullStr(getChatRoomInfo().getRoom().getCongAiZhi()) ? getChatRoomInfo().getRoom().getCongAiZhi() : "0"}));
            }
        }
        refreshGuardHeads();
    }


    @Override
    public void onSpeaking(Speaking speakingInfo) {
        // Any earlier speaking computation is disposed first, so a slow result from an older event
        // cannot overwrite a newer one.
        if (this.rxObserver != null && !this.rxObserver.isDisposed()) {
            this.rxObserver.dispose();
        }
        rxObserver = RxUtils.computation(this, new RxUtils.RxSimpleTask<List<String>>() {

            public List<String> doSth(Object... objects) {
                // A null or empty speaking map yields an empty list, which clears every speaking
                // indicator.
                if (speakingInfo == null || speakingInfo.getSpeakingHashMap() == null || speakingInfo.getSpeakingHashMap().isEmpty()) {
                    return getDefault();
                }
                List<String> list = new ArrayList<>();
                // Map keys are user ids and are turned into seat ids; users with no seat or an
                // empty seat id are dropped.
                for (Map.Entry<String, Long> entry : speakingInfo.getSpeakingHashMap().entrySet()) {
                    Seat seat = ChatRoomManager.getInstance().getSeat(entry.getKey());
                    if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId())) {
                        list.add(seat.getId());
                    }
                }
                return list;
            }

            public List<String> getDefault() {
                return new ArrayList<>();
            }

            public void onNext(List<String> users) {
                if (seatView != null) {
                    seatView.notifySpeaking(users);
                }
            }
        });

    }

    @Override
    public void onTextWithCode(String text, int i) {
        if (this.applyListButton == null) {
            return;
        }
        // This reacts only when the code names the local user. Roles 2 and 3 mean the user was
        // made host, and any other role means the host rights were removed.
        if (text != null && text.equals(UserStore.getHxUserId())) {
            if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
                if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
                    showApplyListButton();
                }
                if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
                    CustomToast.makeToast(this.getContext(), com.evmebex.chatroom.R.drawable.icon_chatroom_bombbox_mai, com.evmebex.chatroom.R.string.chat_room_voice_live_set_to_compere, Color.parseColor("#FF7579F8")).show();
                } else {
                    CustomToast.makeToast(this.getContext(), com.evmebex.chatroom.R.drawable.icon_chatroom_bombbox_mai, com.evmebex.chatroom.R.string.chat_room_set_to_compere, Color.parseColor("#FF7579F8")).show();
                }
            } else {
                this.applyListButton.setVisibility(View.GONE);
                // On losing host rights, any open member administration screen is closed, because
                // it is no longer permitted.
                AppManager.getAppManager().finishActivity(AdministrationMemberActivity.class);
                if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
                    ToastUtil.s(AppMaster.getInstance().getAppContext(), this.getString(com.evmebex.chatroom.R.string.chat_room_voice_live_relieve_compere));
                } else {
                    ToastUtil.s(AppMaster.getInstance().getAppContext(), this.getString(com.evmebex.chatroom.R.string.a_1000095));
                }

                // Base template 9 shows the apply list again for seat types 15, 10 and 11,
                // matching the rule in updateMicButtons.
                if (ChatRoomManager.getInstance().getBaseTemplate() == 9) {
                    int type = ChatRoomManager.getInstance().getSeatType(UserStore.getHxUserId());
                    if (type == 15 || type == 10 || type == 11) {
                        this.applyListButton.setVisibility(View.VISIBLE);
                    }
                }

            }

        }
    }

    @Override
    public void onSeatChanged(int type, ChatRoomChangeSeatBean bean) {
        // Seats and seat buttons are refreshed before the event-specific handling, so
        // handleSeatChange reads the updated seat map and indexes.
        refreshSeats();
        refreshSeatButtons();
        handleSeatChange(type, bean);
    }

    /**
     * Seat change types 1 and 9 are handled as a seat taken, 2 as a seat left and 5 only clears
     * the seat's speaking state. Any other type changes nothing here beyond the refresh done by
     * onSeatChanged.
     */
    private void handleSeatChange(int type, ChatRoomChangeSeatBean bean) {
        switch (type) {
            case 1:
            case 9:
                // Boss seat countdowns apply only to room templates 1 and 5. In those templates an
                // empty boss seat (type 2) resets its countdown, and otherwise the newly taken
                // seat starts one if it is a boss seat.
                if (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5) {
                    Seat seat = null;
                    int emptyBossIndex = -1;
                    boolean hasEmptyBossSeat = false;
                    if (ChatRoomManager.getInstance().getSeatMap() != null) {
                        seat = ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId());
                        // look for a boss seat (type 2) that nobody sits on
                        for (Map.Entry<String, Seat> entry : ChatRoomManager.getInstance().getSeatMap().entrySet()) {
                            if (entry.getValue() != null && entry.getValue().getType() == 2 && entry.getValue().isNoUser()) {
                                emptyBossIndex = ChatRoomManager.getInstance().getSeatIndex(entry.getValue());
                                hasEmptyBossSeat = true;
                                break;
                            }
                        }
                    }
                    // When some boss seat is still empty, its countdown is reset and the taken
                    // seat's countdown is never started, even if that seat is itself a boss seat.
                    if (hasEmptyBossSeat) {
                        if (seat != null && emptyBossIndex >= 0) {
                            SeatView seatItem = this.seatView.findView(emptyBossIndex);
                            if (seatItem != null) {
                                seatItem.bossCountDownReset();
                            }
                        }
                    } else {
                        // The index is looked up before the null check, so getSeatIndex may
                        // receive null here; the countdown starts only when the seat exists, has
                        // type 2 and has a non-negative index.
                        int index = ChatRoomManager.getInstance().getSeatIndex(seat);
                        if (seat != null && seat.getType() == 2 && index >= 0) {
                            SeatView seatItem = this.seatView.findView(index);
                            if (seatItem != null) {
                                seatItem.bossCountDownStart();
                            }
                        }
                    }
                }
                // After someone sits down, the voice role is refreshed only when the local user is
                // now on a seat. The leave case below refreshes only when the local user is off a
                // seat.
                if (ChatRoomManager.getInstance().isSelfOnSeat()) {
                    updateVoiceRole();
                }
                refreshSeatInfo();
                break;
            case 2:
                if (!StringUtils.isEmptyOrNullStr(bean.getSeatId()) && ChatRoomManager.getInstance().getSeatMap() != null) {
                    Seat seat = ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId());
                    SeatListView seatListView = this.seatView;
                    if (seatListView != null && seat != null) {
                        seatListView.notifySpeaking(seat, false);
                    }
                    int index = ChatRoomManager.getInstance().getSeatIndex(seat);
                    // The countdown is reset only when the vacated seat is a boss seat (type 2)
                    // with a non-negative index in template 1 or 5; in other templates a boss seat
                    // keeps its state.
                    if (seat != null && seat.getType() == 2 && index >= 0
                            && (ChatRoomManager.getInstance().getRoomTemplate() == 1 || ChatRoomManager.getInstance().getRoomTemplate() == 5)) {
                        SeatView seatItem = this.seatView.findView(index);
                        if (seatItem != null) {
                            seatItem.bossCountDownReset();
                        }
                    }
                }
                if (!ChatRoomManager.getInstance().isSelfOnSeat()) {
                    updateVoiceRole();
                }
                refreshSeatInfo();
                break;
            case 5: {
                // A missing seat map ends the handler early, which is safe because type 5 has no
                // further work after this.
                if (ChatRoomManager.getInstance().getSeatMap() == null) {
                    return;
                }
                Seat seat = ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId());
                SeatListView seatListView = this.seatView;
                if (seatListView != null && seat != null) {
                    seatListView.notifySpeaking(seat, false);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onOnlineCountChanged(String text) {
        if (this.getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            if (this.masterHeaderLayout != null) {
                this.masterHeaderLayout.num(getChatRoomInfo().getRoom().getOnlineCount());
            }
        }
    }

    protected void logLastRefresh() {
        // When recharge is switched off, the first-purchase button is hidden and no sync data is
        // requested.
        if (!AppSwitches.isRechargeEnabled()) {
            this.firstButton.setVisibility(View.GONE);
        } else {
            ChatRoomSyncModel.getInstance().loadSyncData(1, this, new Observer<ChatRoomSyncData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ChatRoomSyncData data) {
                    // The callback can arrive after the fragment has gone, so results are dropped
                    // unless it is still alive.
                    if (!isAlived()) {
                        return;
                    }
                    if (data != null) {
                        RedPackage moneyDetail;
                        String buyFirstUrl = data.getBuy_first_url();
                        // Value 3 opens the first-purchase tip dialog, but only when an image url
                        // is present. Value 2 shows the first-purchase button, and any other value
                        // hides it.
                        int first = ValueOf.toInt(data.getBuy_first());
                        switch (first) {
                            case 3:
                                if (!StringUtils.isEmptyOrNullStr(buyFirstUrl)) {
                                    firstTipDialog = new FirstTipDialog();
                                    firstTipDialog.setImageUrl(buyFirstUrl);
                                    firstTipDialog.show(getChildFragmentManager(), "firstTipDialog");
                                    break;
                                }
                                break;
                        }
                        // The 620, 930 and 1240 fields are stored under the 720, 1080 and 1920
                        // keys. Empty values do not overwrite what was stored before.
                        String android_720 = data.getAndroid_620();
                        String android_1080 = data.getAndroid_930();
                        String android_1920 = data.getAndroid_1240();
                        if (!StringUtils.isEmptyOrNullStr(android_720)) {
                            PreferenceStore.putString("android_alert_720", android_720);
                        }
                        if (!StringUtils.isEmptyOrNullStr(android_1080)) {
                            PreferenceStore.putString("android_alert_1080", android_1080);
                        }
                        if (!StringUtils.isEmptyOrNullStr(android_1920)) {
                            PreferenceStore.putString("android_alert_1920", android_1920);
                        }
                        PreferenceStore.putInt("buy_first", first);
                        firstButton.setVisibility(first == 2 ? View.VISIBLE : View.GONE);
                        moneyDetail = data.getMoney_detail();
                        // A red package with use type "1" becomes the preselected gift; anything
                        // else clears the selection.
                        if (moneyDetail != null && !StringUtils.isEmptyOrNullStr(moneyDetail.getUse_type()) && moneyDetail.getUse_type().equals("1")) {
                            GiftEntity giftEntity = new GiftEntity();
                            // Gid -1 marks this entry as a red package rather than a catalogue
                            // gift, and its update time is taken from the current clock in
                            // milliseconds.
                            giftEntity.setGid(-1L);
                            giftEntity.setName(moneyDetail.getHb_name());
                            giftEntity.setGl_text(moneyDetail.getHb_txt());
                            giftEntity.setTbl_https(moneyDetail.getHb_icon());
                            giftEntity.setSl_https(moneyDetail.getHb_icon());
                            giftEntity.setGift_status(3);
                            giftEntity.setUpdate_time(ValueOf.toString(System.currentTimeMillis()));
                            GiftCache.getInstance().setSelectedGift(giftEntity);
                        } else {
                            GiftCache.getInstance().setSelectedGift((GiftEntity) null);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected SimpleDraweeView avatarView;
    protected TextView titleText;
    protected TextView countText;
    protected TextView congAiZhiText;
    protected SeatListView seatView;
    protected EditText inputEdit;
    protected EmojiTypeButton emojiBigButton;
    protected EmojiPanelController emojiPanel;
    protected Button applyListButton;
    protected Button applySortButton;
    protected Button applyMicButton;
    protected Button applyBossSeatButton;

    protected View contentView;
    protected ViewPager emojiPager;
    protected RelativeLayout topLayout;

    protected long roomId;
    private TextView giftCountText;

    protected ImageView imageView;
    DisposableObserver rxObserver;
    protected ImageButton firstButton;
    protected ImageButton micButton;
    private FirstTipDialog firstTipDialog;
    boolean directly;
}
