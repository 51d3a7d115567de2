/*
 * Drives the order-dispatch variant of the chat room screen on top of ChatRoomFragment: it
 * installs an order seat layout, hides or shows the bottom apply buttons by seat and queue state,
 * and reacts to order pushes by opening or refreshing a bottom confirm-order dialog. Most
 * decisions read shared state from the ChatRoomManager singleton (role, seat counts, queue entry,
 * seat lock), and seat requests go through the OrderPresenter that createPresenter installs. A
 * Handler runs a one-second elapsed clock whose millisecond count is shared by pollPendingGifts,
 * onCountdown and the handler itself, and cancelTimer stops it on pause and on room release. Debug
 * builds wire extra buttons that call room APIs directly.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogPDConfirmOrder;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.presenter.OrderPresenter;
import com.evmebex.chatroom.widgets.SeatsLayout4Order;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.animation.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

public class ChatRoom4OrderFragment extends ChatRoomFragment {
    /**
     * Message codes for the clock Handler: MSG_TIMING is one tick that reschedules itself, and
     * MSG_CLOCK stops the ticking and resets the label to its placeholder.
     */
    private static final int MSG_TIMING = 1;
    private static final int MSG_CLOCK = 2;

    private Button subscribeButton;
    private Button godApplyButton;
    private boolean fromFloatWindow;
    private TextView clockText;
    private SimpleDateFormat timeFormat;
    /**
     * Kept so that later order pushes can refresh the open dialog instead of stacking a second
     * one, and so that order changes and refreshRoomUi can close it.
     */
    private BottomDialogPDConfirmOrder confirmOrderDialog;
    CommonDialog confirmDialog;
    CommonDialog applySeatDialog;
    /**
     * Elapsed time shown by the clock. pollPendingGifts seeds it, each tick adds 1000, and
     * onCountdown and the stop paths reset it to 0.
     */
    private long elapsedMillis;

    @Override
    public void onRejected(ChatRoomRejectedBean bean) {
        super.onRejected(bean);
        // Runs after the base handling so the seat buttons reflect whatever state the rejection
        // left behind.
        refreshSeatButtons();
    }

    @Override
    protected void onRoomInfoApplied() {
        super.onRoomInfoApplied();
        // The order is reloaded each time room info is applied, so order data follows the room
        // that was just loaded.
        getOrderPresenter().loadOrder();
        // When the bundle locked the seat and the screen was not entered from the float window, it
        // logs the dispatch event (whereFrom 0) and applies for a boss seat at once.
        if (ChatRoomManager.getInstance().isSeatLocked() && !fromFloatWindow) {
            showGuardRankDialog(0);
            applySeat();
        }
    }


    /**
     * 从已等待的秒数开始重新计时
     */
    public void pollPendingGifts(long elapsedSeconds) {
        // Clears any pending ticks first, so a second call does not leave two tick chains each
        // adding 1000 per second.
        cancelTimer();
        // Seconds become milliseconds. The first tick is sent without delay and adds 1000 before
        // it is shown, so pollPendingGifts(5) first shows 6000 ms, formatted by
        // DateUtil.formatHHmmss.
        elapsedMillis = elapsedSeconds * 1000;
        getTimerHandler().sendMessage(getTimerHandler().obtainMessage(MSG_TIMING));
    }

    private Handler timerHandler;
    private Handler getTimerHandler() {
        if(timerHandler == null) {
            // Built lazily with the no-argument Handler constructor, so it binds to the looper of
            // the thread that first calls getTimerHandler. Each later call returns the same
            // instance, which cancelTimer relies on to remove the queued messages.
            timerHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg == null) return;
                    switch (msg.what) {
                        case MSG_TIMING:
                            // Once the fragment is no longer showing, the chain stops: the count
                            // is zeroed and MSG_CLOCK resets the label instead of posting the next
                            // tick.
                            if (!isShowing()) {
                                elapsedMillis = 0;
                                getTimerHandler().sendMessage(getTimerHandler().obtainMessage(MSG_CLOCK));
                                return;
                            }
                            // The next tick is posted before the label is updated, so every tick
                            // keeps the chain going until MSG_CLOCK or cancelTimer removes it.
                            sendMessageDelayed(obtainMessage(MSG_TIMING), 1000);
                            elapsedMillis += 1000;
                            clockText.setText(ResUtil.getString(R.string.chat_room_pd_clock2, DateUtil.formatHHmmss(elapsedMillis)));
                            break;
                        case MSG_CLOCK:
                            // Drops a pending tick so the label stays at the placeholder and does
                            // not start counting again.
                            removeMessages(MSG_TIMING);
                            elapsedMillis = 0;
                            clockText.setText(ResUtil.getString(R.string.chat_room_pd_clock, "--"));
                            break;
                    }
                }
            };
        }
        return timerHandler;
    }

    @Override
    public void onCountdown(long leftSecond, int seatType) {
        // A seatType of 1 reloads the order. A seatType of 2, matched through the MSG_CLOCK
        // constant, is forwarded as that message code, which stops the clock. Any other value does
        // nothing.
        switch (seatType) {
            case 1:
                getOrderPresenter().loadOrder();
                break;
            case MSG_CLOCK:
                elapsedMillis = 0;
                getTimerHandler().sendMessage(getTimerHandler().obtainMessage(seatType));
                break;
        }
    }

    @Override
    public void onOrderChanged(ChatRoomOrderChanged pushEntity) {
        if (!isAlived()) return;
        // Any change to the order closes an open confirm dialog. A closed or missing dialog is
        // left as it is.
        if (null != confirmOrderDialog && confirmOrderDialog.isShowing()) {
            confirmOrderDialog.dismiss();
        }
    }

    @Override
    public void onOrderPushed(ChatRoomOrderChanged pushEntity) {
        if (null == pushEntity) return;
        if (!isAlived()) return;
        // While the dialog is showing it reloads its orders for the pushed id and no new dialog is
        // made. A dialog that exists but is not showing is dropped and replaced below.
        if (confirmOrderDialog != null) {
            if (confirmOrderDialog.isShowing()) {
                confirmOrderDialog.loadOrders(roomId, pushEntity.getPdID());
                return;
            } else {
                confirmOrderDialog.dismiss();
                confirmOrderDialog = null;
            }
        }
        // Without room info no dialog can be built, because the room id comes from it.
        if (getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) return;
        confirmOrderDialog = BottomDialogPDConfirmOrder.newInstance(getChatRoomInfo().getRoom().getId(), pushEntity.getPdID());
        confirmOrderDialog.show(getChildFragmentManager(), "bottomDialogPDConfirmOrder");
    }

    @Override
    protected void changeSeat(Seat seat) {
        // Moving to a seat of type 1 first checks the user's own state, in this order: queued,
        // then host seat, then guest seat, then seated. Only a queued user is offered a confirm
        // dialog; the other three states just show a toast.
        if (null != seat && seat.getType() == 1) {
            if (ChatRoomManager.getInstance().isInQueue()) {
                showApplySeatDialog(R.string.chat_room_pd_confirm_cancel_apply_seat_to_apply_seat_compere, seat);
            } else if (ChatRoomManager.getInstance().isHostSeat(UserStore.getHxUserId())) {
                ToastUtil.s(R.string.chat_room_pd_confirm_cancel_create_order_to_apply_seat_compere);
            } else if (ChatRoomManager.getInstance().isGuestSeat(UserStore.getHxUserId())) {
                ToastUtil.s(R.string.chat_room_pd_confirm_cancel_order_to_apply_seat_compere);
            } else {
                if(ChatRoomManager.getInstance().isSelfSeated()) {
                    ToastUtil.s(R.string.chat_room_tips_do_sth_after_leave_seat);
                }else {
                    super.changeSeat(seat);
                }
            }
        } else {
            // Other seat types only check whether the user is already seated before passing the
            // request to the base class.
            if(ChatRoomManager.getInstance().isSelfSeated()) {
                ToastUtil.s(R.string.chat_room_tips_do_sth_after_leave_seat);
            }else {
                super.changeSeat(seat);
            }
        }
    }

    @Override
    protected boolean isBottomBarVisible() {
        // Always false here, so showApplyListButton below never takes the base path because of it.
        return false;
    }

    @Override
    protected void showApplyListButton() {
        //在当前页面隐藏底部菜单栏
        if (applyListButton == null || isBottomBarVisible() || ChatRoomManager.getInstance().isSelfOnSeat()) {
            super.showApplyListButton();
        } else {
            applyListButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isChatRoomEnabled() {
        return true;
    }

    @Override
    protected void onSeatLongClick(View view, Seat seat) {
        // Only delegates to the base class; it adds no behaviour of its own.
        super.onSeatLongClick(view, seat);
    }

    @Override
    protected void showSeatMenu(View view, Seat seat) {
        // Only roles 2 and 3 get the seat menu. When both boss and guest seat counts are below 7
        // the menu opens; when the boss count reaches 7 a guest seat (type 3) is applied for,
        // otherwise the guest count reached 7 and a boss seat (type 2) is applied for.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            if (ChatRoomManager.getInstance().getHostSeatCount() < 7 && ChatRoomManager.getInstance().getGuestSeatCount() < 7) {
                new SeatMenuDialog(getContext(), view, seat, this);
            } else if (ChatRoomManager.getInstance().getHostSeatCount() >= 7) {
                ((ChatRoomControlContract.Presenter) presenter).applyGuestSeat(ChatRoomManager.getInstance().getRoomId());
            } else {
                ((ChatRoomControlContract.Presenter) presenter).applyBossSeat(ChatRoomManager.getInstance().getRoomId());
            }
        }
    }

    @Override
    protected void onSeatAvatarClick(View view, Seat seat) {
        if (null == seat) return;
        super.onSeatAvatarClick(view, seat);
    }

    @Override
    protected void onSeatClick(View view, Seat seat) {
        // Role 1 cannot act on seats here, and roles 2 and 3 are blocked while the guest seat
        // count is exactly 1. Any other click takes the base path and then logs the dispatch event
        // with whereFrom 0.
        if (null == seat) return;
        if (ChatRoomManager.getInstance().getRole() == 1) {
            return;
        }

        boolean hasComperBanned = ((ChatRoomManager.getInstance().getRole() == 2
                || ChatRoomManager.getInstance().getRole() == 3)
                && ChatRoomManager.getInstance().getGuestSeatCount() == 1);
        if (hasComperBanned) {
            return;
        }
        super.onSeatClick(view, seat);
        showGuardRankDialog(0);
    }

    @Override
    protected void flushPending() {
        // A user queued for a seat of type 3 must confirm first. The dialog cannot be dismissed by
        // back or an outside touch, so the user has to pick one of its two buttons.
        if (ChatRoomManager.getInstance().getMyQueueNumber() != null
                && ChatRoomManager.getInstance().getMyQueueNumber().getSeatType() == 3) {
            // Any earlier confirm dialog is closed before the field is overwritten, so no old
            // dialog stays on screen without a reference.
            if (null != confirmDialog) {
                confirmDialog.dismiss();
            }
            confirmDialog = new CommonDialog.Builder(getContext())
                    .setTitle(R.string.a_0112)
                    .setContent(R.string.chat_room_pd_tips_to_apply_boss)
                    .setNegativeButton(R.string.a_0160, this::dismissConfirmDialog)
                    .setPositiveButton(R.string.a_2476, this::confirmCreateOrder)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
            confirmDialog.show();
        } else {
            // Every other queue state (no entry or another seat type) flushes at once and logs
            // whereFrom 1, the same as the confirm button does.
            super.flushPending();
            showGuardRankDialog(1);
        }
    }

    private void dismissConfirmDialog(View view) {
        confirmDialog.dismiss();
    }

    private void confirmCreateOrder(View view) {
        confirmDialog.dismiss();
        // Calls the base flushPending directly, so the queue check in this class's override does
        // not reopen the dialog.
        super.flushPending();
        showGuardRankDialog(1);
    }

    @Override
    public void showTipCount(int id) {
        // An id of 0 is ignored; any other id is marked subscribed and the button switches to its
        // grey subscribed style.
        if (id == 0) return;
        ToastUtil.s(R.string.chat_room_subscribe_success);
        ChatRoomMessageManager.getInstance().markSubscribed(id);
        if (null != subscribeButton) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setBackgroundResource(R.drawable.round_corner_white_20px_trans_0_8);
            subscribeButton.setText(R.string.a_2153);
            subscribeButton.setTextColor(0xFFB8BDC6);
        }
    }

    @Override
    public void closeView() {
        // Puts the button back to its purple unsubscribed style. The unsubscribe toast is shown
        // even when the button is missing.
        if (null != subscribeButton) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setBackgroundResource(R.drawable.round_corner_white_100px);
            subscribeButton.setText(R.string.a_1000001);
            subscribeButton.setTextColor(0xFF7975F8);
        }
        ToastUtil.s(R.string.chat_room_unsubscribe_success);
    }

    @Override
    protected void updateSubscribeVisibility() {
        if (null == subscribeButton) return;
        // The room owner never sees the subscribe button.
        if (null != ownerId && ownerId.equals(UserStore.getHxUserId())) {
            subscribeButton.setVisibility(View.GONE);
            return;
        }
        if (getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) {
            subscribeButton.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.VISIBLE);
            // A subscribed value of 2 means subscribed, the same value that subscribedOnClick
            // stores and onViewClick checks. Any other value shows the unsubscribed style.
            if (getChatRoomInfo().getRoom().getSubscribed() == 2) {
                subscribeButton.setBackgroundResource(R.drawable.round_corner_white_20px_trans_0_8);
                subscribeButton.setText(R.string.a_2153);
                subscribeButton.setTextColor(0xFFB8BDC6);
            } else {
                subscribeButton.setBackgroundResource(R.drawable.round_corner_white_100px);
                subscribeButton.setText(R.string.a_1000001);
                subscribeButton.setTextColor(0xFF7975F8);
            }

        }
    }

    /**
     * 修改房间订阅状态
     */
    @Override
    public void subscribedOnClick(boolean subscribed) {
        super.subscribedOnClick(subscribed);
        // Writes 2 (subscribed) or 1 (not subscribed) into the shared room entity before
        // restyling, because updateSubscribeVisibility reads its style from that value.
        if (subscribed) {
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
            }
        } else {
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
            }
        }
        updateSubscribeVisibility();
    }

    @Override
    protected void showRoomId(ChatRoomEntity room) {
        if (null == idText || null == room) return;
        // Shows the room id and online count through one format string. onTextEvent rebuilds the
        // same text from the current room info and ignores its data argument.
        idText.setText(ResUtil.getString(R.string.chat_room_pd_id_and_num, ValueOf.toString(room.getId()), ValueOf.toString(room.getOnlineCount())));
    }

    @Override
    public void onTextEvent(String data) {
        if (null == idText || getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null)
            return;
        idText.setText(ResUtil.getString(R.string.chat_room_pd_id_and_num, ValueOf.toString(getChatRoomInfo().getRoom().getId()), ValueOf.toString(getChatRoomInfo().getRoom().getOnlineCount())));
    }

    @Override
    protected void updateApplyButtons(boolean seated) {
        super.updateApplyButtons(seated);
        // The boss seat apply button is always hidden on this screen, whatever the base class
        // decided.
        if (null != applyBossSeatButton) applyBossSeatButton.setVisibility(View.GONE);
        // A seated user gets neither apply button. The remaining branches depend on the queue
        // entry: queued for type 2 shows the god button only while the seat is locked; queued for
        // type 3 shows only the mic button; with no queue entry, the mic button shows and the god
        // button follows the lock. Other queue seat types leave both buttons as the base class set
        // them.
        if (ChatRoomManager.getInstance().isSelfSeated()) {
            if (null != godApplyButton) godApplyButton.setVisibility(View.GONE);
            if (null != applyMicButton) applyMicButton.setVisibility(View.GONE);
            return;
        }
        if (null != ChatRoomManager.getInstance().getMyQueueNumber()) {
            if (ChatRoomManager.getInstance().getMyQueueNumber().getSeatType() == 2) {
                if (null != godApplyButton) {
                    if (ChatRoomManager.getInstance().isSeatLocked()) {
                        godApplyButton.setVisibility(View.VISIBLE);
                    } else {
                        godApplyButton.setVisibility(View.GONE);
                    }
                }
                if (null != applyMicButton) applyMicButton.setVisibility(View.GONE);
            } else if (ChatRoomManager.getInstance().getMyQueueNumber().getSeatType() == 3) {
                if (null != godApplyButton) godApplyButton.setVisibility(View.GONE);
                if (null != applyMicButton) applyMicButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != godApplyButton) {
                if (ChatRoomManager.getInstance().isSeatLocked()) {
                    godApplyButton.setVisibility(View.VISIBLE);
                } else {
                    godApplyButton.setVisibility(View.GONE);
                }
            }
            if (null != applyMicButton) applyMicButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same guards as elsewhere: a user who is queued or seated gets a toast, and only a free user
     * applies for a boss seat through the order presenter.
     */
    public void applySeat() {
        if (ChatRoomManager.getInstance().isInQueue()) {
            ToastUtil.s(R.string.chat_room_pd_in_apply_seat_queue);
        } else if (ChatRoomManager.getInstance().isSelfSeated()) {
            ToastUtil.s(R.string.chat_room_tips_do_sth_after_leave_seat);
        } else {
            getOrderPresenter().applyBossSeat(roomId);
        }
    }

    private void showApplySeatDialog(@StringRes int tips, Seat seat) {
        // Replaces any earlier dialog so only one is ever referenced and shown.
        if (null != applySeatDialog) {
            applySeatDialog.dismiss();
        }
        applySeatDialog = new CommonDialog.Builder(getContext())
                .setTitle(R.string.a_0112)
                .setContent(tips)
                .setNegativeButton(R.string.a_0160, this::dismissApplySeatDialog)
                .setPositiveButton(R.string.a_2476, view -> this.confirmLeaveSeat(seat, view))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        applySeatDialog.show();
    }

    private void dismissApplySeatDialog(View view) {
        applySeatDialog.dismiss();
    }

    private void confirmLeaveSeat(Seat seat, View view) {
        applySeatDialog.dismiss();
        // Goes to the base changeSeat so the queue check in this class's override is not hit again
        // after the user has confirmed.
        super.changeSeat(seat);
    }

    public void cancelTimer() {
        // Removes both message codes from the shared Handler, so the tick chain stops and no
        // pending reset runs later.
        getTimerHandler().removeMessages(MSG_TIMING);
        getTimerHandler().removeMessages(MSG_CLOCK);
        getTimerHandler().removeCallbacks(null);
    }

    @Override
    public void onPanelClosed() {
        super.onPanelClosed();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int vID = v.getId();
        // Both buttons ignore fast repeated taps. The god button applies for a boss seat without
        // the queue and seated checks that applySeat makes.
        if (vID == R.id.btnApplySeat4God) {
            if (DoubleClickCheck.isFastDoubleClick()) return;// 防抖
            getOrderPresenter().applyBossSeat(roomId);
            return;
        }

        if (vID == R.id.btnSubscribe) {
            if (DoubleClickCheck.isFastDoubleClick()) return;//防抖
            if (getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) return;
            // Toggles the subscription: a subscribed room (2) is quit, and any other value
            // subscribes, passing -1 as the second argument.
            if (getChatRoomInfo().getRoom().getSubscribed() == 2) {
                quitRoom(roomId);
            } else {
                subscribeRoom(roomId, -1);
            }
            return;
        }
    }

    @Override
    protected void sendRoomSubscribe() {
        // Installs the order seat layout as seatView, below the line2 view inside topLayout.
        // initWidgets casts seatView to SeatsLayout4Order, so it depends on seatView having been
        // set here first.
        seatView = new SeatsLayout4Order(getContext());
        ((SeatsLayout4Order) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.line2);
        topLayout.setLayoutParams(params);
        topLayout.addView((SeatsLayout4Order) seatView);
    }

    @Override
    public void releaseRoomResources() {
        cancelTimer();
        super.releaseRoomResources();

    }

    @Override
    protected void initRoomData(Bundle bundle) {
        super.initRoomData(bundle);
        if (null != bundle) {
            // The lock flag is written only when the key is present, so a bundle without it keeps
            // the current lock state. A missing float window flag counts as false.
            if (bundle.containsKey("isGodJumpIn")) {
                boolean isGodJumpIn = bundle.getBoolean("isGodJumpIn", false);
                ChatRoomManager.getInstance().setSeatLocked(isGodJumpIn);
            }
            fromFloatWindow = bundle.getBoolean("isFloatWindowIn", false);
        }
    }

    @Override
    protected void initWidgets() {
        godApplyButton = (Button) findViewById(R.id.btnApplySeat4God);
        super.initWidgets();

        // The GMT zone makes a millisecond count format as hours, minutes and seconds with no
        // local offset added.
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        clockText = (TextView) findViewById(R.id.tvClock);
        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        RelativeLayout.LayoutParams btnApplyPDLP = (RelativeLayout.LayoutParams) applyListButton.getLayoutParams();
        // The apply list button sits to the right of the god apply button.
        btnApplyPDLP.addRule(RelativeLayout.RIGHT_OF, R.id.btnApplySeat4God);
        applyBossSeatButton.setVisibility(View.GONE);
        masterHeaderLayout.setVisibility(View.GONE);
        applyBossSeatButton.setVisibility(View.GONE);
        applyMicButton.setBackgroundResource(R.drawable.oval_white_trans_0_8_stock_1px_golden);
        applyMicButton.setText(R.string.chat_room_pd_create_order);
        ((RelativeLayout.LayoutParams) chatButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_LEFT);
        ((RelativeLayout.LayoutParams) chatButton.getLayoutParams()).leftMargin = DensityHelper.dp2px(12.0F);
        clockText.setText(ResUtil.getString(R.string.chat_room_pd_clock, "--"));
        // Passes the room's order rate to the seat layout, or null when room info has not loaded
        // yet.
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            ((SeatsLayout4Order) seatView).setTvOrderRateText(getChatRoomInfo().getRoom().getOrderRate());
        } else {
            ((SeatsLayout4Order) seatView).setTvOrderRateText(null);
        }
        setOnClickListener(subscribeButton, godApplyButton);

        // When the screen comes back from the float window, a confirm dialog still held from
        // before is closed.
        if (fromFloatWindow && null != confirmOrderDialog) {
            confirmOrderDialog.dismiss();
        }

        // These handlers are wired only in debuggable builds; their result callbacks below have
        // empty bodies.
        if (AppUtils.isDebugable()) {
            this.debugText.setOnClickListener(view -> onDebugClick(view));
            findViewById(R.id.btnPaidan).setOnClickListener(this::showNobleJoinDialog);
            findViewById(R.id.btnXuanren).setOnClickListener(this::onSpeakButtonClick);
            findViewById(R.id.btnTuidan).setOnClickListener(this::onMasterHeaderClick);
            findViewById(R.id.btnQD).setOnClickListener(this::onQDClick);
            findViewById(R.id.btnQDSingle).setOnClickListener(this::onQDSingleClick);
        }

    }

    private void showNobleJoinDialog(View v) {
        // Creates a dispatch order for the current room using fixed arguments; success, failure
        // and error all go to empty handlers.
        ChatRoomApi.getInstance().createPdOrder(this, ChatRoomManager.getInstance().getRoomId(), 15L, 3, "66666", new ApiCallback(getMvpView(), o -> {
            onPaidanSuccess(o);
        }, (error) -> {
            onPaidanFailed(error);
        }, (exception) -> {
            onPaidanError(exception);
        }));

    }

    private static void onPaidanSuccess(Object o) {

    }

    private static void onPaidanFailed(InfoCaller error) {

    }

    private static void onPaidanError(ApiException exception) {
    }

    private static void onDebugClick(View v) {

    }

    private void onSpeakButtonClick(View v) {
        // Needs both the seat map and the seat order; without either of them no request is sent.
        if (null == ChatRoomManager.getInstance().getSeatMap() || null == ChatRoomManager.getInstance().getSeatOrder())
            return;
        Iterator<String> orderIterator = ChatRoomManager.getInstance().getSeatOrderIterator();
        ArrayList<Long> guardIDLists = new ArrayList<>(8);
        long masterID = 0;
        // Walks the seats in seat order and skips missing or empty seats. The first occupied type
        // 2 seat gives the master id and each occupied type 3 seat adds its user id to the list.
        // For example, seats in order [type 2 user 11, type 3 user 21, empty, type 3 user 22] give
        // master 11 and list [21, 22]. With no occupied type 2 seat the master stays 0.
        while (orderIterator.hasNext()) {
            String id = orderIterator.next();
            Seat seat = (Seat) ChatRoomManager.getInstance().getSeatMap().get(id);
            if (null == seat) continue;
            if (seat.isNoUser()) continue;
            if (seat.getType() == 2) {
                if (masterID == 0) {
                    // 查找到第一个头位保镖
                    masterID = ValueOf.toLong(seat.getUser().getId());
                }
            }
            if (seat.getType() == 3) {
                guardIDLists.add(ValueOf.toLong(seat.getUser().getId()));
            }
        }

        // Sends the chosen master and list for the current room; the callbacks do nothing.
        ChatRoomApi.getInstance().selectGods(this, ChatRoomManager.getInstance().getRoomId(), masterID, guardIDLists, new ApiCallback(getMvpView(), o -> {
            onXuanrenSuccess(o);
        }, (error) -> {
            onXuanrenFailed(error);
        }, (exception) -> {
            onXuanrenError(exception);
        }));
    }

    private static void onXuanrenSuccess(Object o) {

    }

    private static void onXuanrenFailed(InfoCaller error) {

    }

    private static void onXuanrenError(ApiException exception) {

    }

    private void onMasterHeaderClick(View v) {

        if (null == ChatRoomManager.getInstance().getSeatMap() || null == ChatRoomManager.getInstance().getSeatOrder())
            return;
        Iterator<String> orderIterator = ChatRoomManager.getInstance().getSeatOrderIterator();
        long masterID = 0;
        // Stops at the first occupied type 2 seat and sends that user id with hugUsers, or 0 when
        // there is none.
        while (orderIterator.hasNext()) {
            String id = orderIterator.next();
            Seat seat = (Seat) ChatRoomManager.getInstance().getSeatMap().get(id);
            if (null == seat) continue;
            if (seat.isNoUser()) continue;
            if (seat.getType() == 2) {
                if (masterID == 0) {
                    // 查找到第一个头位保镖
                    masterID = ValueOf.toLong(seat.getUser().getId());
                    break;
                }
            }
        }
        ChatRoomApi.getInstance().hugUsers(this, ChatRoomManager.getInstance().getRoomId(), masterID, new ApiCallback(getMvpView(), o -> {
            onTuidanSuccess(o);
        }, (error) -> {
            onTuidanFailed(error);
        }, (exception) -> {
            onTuidanError(exception);
        }));
    }

    private static void onTuidanSuccess(Object o) {

    }

    private static void onTuidanFailed(InfoCaller error) {

    }

    private static void onTuidanError(ApiException exception) {

    }

    @Override
    protected boolean canShowQueue() {
        return true;
    }

    private void onQDClick(View v) {
        // Asks to close the mic for the whole room with no user id; every outcome goes to an empty
        // static handler.
        ChatRoomApi.getInstance().requestCloseMic(this, ChatRoomManager.getInstance().getRoomId(), new ApiCallback(getMvpView(), o -> {
            onQDSuccess(o);
        }, (error) -> {
            onQDFailed(error);
        }, (exception) -> {
            this.showMuteError(exception);
        }));
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public ChatRoomControlContract.Presenter newPresenter() {
        return new OrderPresenter();
    }

    public OrderPresenter getOrderPresenter() {
        // When no presenter is attached yet, a new OrderPresenter is returned but not stored, so
        // each such call gets its own separate instance.
        OrderPresenter presenter = (OrderPresenter) super.getPresenter();
        return presenter == null ? new OrderPresenter() : presenter;
    }

    @Override
    protected void refreshGuardHeads() {
        // 不执行父类的刷新
    }

    @Override
    protected void refreshRoomUi() {
        super.refreshRoomUi();
        // The isDispatch preference is read and cleared only while a confirm dialog is held. The
        // dialog is closed, allowing state loss, only when the flag is set and the fragment is
        // alive.
        if (null != confirmOrderDialog) {
            if (PreferenceStore.getBoolean("isDispatch", false) && isAlived()) {
                confirmOrderDialog.dismissAllowingStateLoss();
            }
            PreferenceStore.putBoolean("isDispatch", false);
        }
        // The order is reloaded on every room UI refresh, whether or not a dialog exists.
        getOrderPresenter().loadOrder();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_order;
    }

    @Override
    protected void logDuplicate() {
        // After the base handling, the guest seat view is moved directly below the title bar with
        // no top margin.
        super.logDuplicate();
        ((RelativeLayout.LayoutParams) guestSeatView.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        ((RelativeLayout.LayoutParams) guestSeatView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.titleLayout);
        ((RelativeLayout.LayoutParams) guestSeatView.getLayoutParams()).topMargin = DensityHelper.dp2px(0.0F);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clock whenever the fragment pauses; pollPendingGifts or onCountdown has to
        // start it again.
        cancelTimer();
    }

    private static void onQDSuccess(Object o) {

    }

    private static void onQDFailed(InfoCaller error) {

    }

    private static void showMuteError(ApiException exception) {

    }

    private void onQDSingleClick(View v) {
        if (null == ChatRoomManager.getInstance().getSeatMap() || null == ChatRoomManager.getInstance().getSeatOrder())
            return;
        Iterator<String> orderIterator = ChatRoomManager.getInstance().getSeatOrderIterator();
        long masterID = 0;
        // Same search as onMasterHeaderClick: the first occupied type 2 seat's user, or 0 when
        // there is none, is sent with forceCloseMic.
        while (orderIterator.hasNext()) {
            String id = orderIterator.next();
            Seat seat = (Seat) ChatRoomManager.getInstance().getSeatMap().get(id);
            if (null == seat) continue;
            if (seat.isNoUser()) continue;
            if (seat.getType() == 2) {
                if (masterID == 0) {
                    // 查找到第一个头位保镖
                    masterID = ValueOf.toLong(seat.getUser().getId());
                    break;
                }
            }
        }
        ChatRoomApi.getInstance().forceCloseMic(this, ChatRoomManager.getInstance().getRoomId(), masterID, new ApiCallback(getMvpView(), o -> onQDSingleSuccess(o), (error) -> onQDSingleFailed(error), (exception) -> showUnmuteError(exception)));
    }


    private static void onQDSingleSuccess(Object o) {

    }

    private static void onQDSingleFailed(InfoCaller error) {

    }

    private static void showUnmuteError(ApiException exception) {

    }

    private void showGuardRankDialog(int whereFrom) {
        // Falls back to an empty name and room id 0 when room info or its room is missing, and to
        // presenter id 0 when there is no first speaker.
        ChatRoomInfo chatRoomInfo = ChatRoomManager.getInstance().getRoomInfo();
        ChatRoomEntity room;
        String roomName = "";
        long roomID = 0;
        if (null != chatRoomInfo) {
            room = chatRoomInfo.getRoom();
            if (null != room) {
                roomName = room.getTitle();
                roomID = room.getId();
            }
        }
        int presenterID = 0;
        ChatRoomUserEntity firstSpeaker = ChatRoomManager.getInstance().getFirstSpeaker();
        if (null != firstSpeaker) {
            presenterID = ValueOf.toInt(firstSpeaker.getId());
        }
        String chatroomType = ChatRoomManager.getInstance().getTemplateLabel();
        // whereFrom 0 logs DispatchShiying, which also carries PaidanID from currentRoomIdStr; 1
        // logs DispatchDiandan without it. Any other value logs nothing. onRoomInfoApplied and
        // onSeatClick pass 0, and the two flush paths pass 1.
        switch (whereFrom) {
            case 0:
                new EventTracker().event("DispatchShiying").put("chatroomType", chatroomType).put("room_id", roomID).put("chatroomName", roomName).put("presenterID", presenterID).put("PaidanID", currentRoomIdStr).track();
                break;
            case 1:
                new EventTracker().event("DispatchDiandan").put("chatroomType", chatroomType).put("room_id", roomID).put("chatroomName", roomName).put("presenterID", presenterID).track();
                break;
        }

    }

}
