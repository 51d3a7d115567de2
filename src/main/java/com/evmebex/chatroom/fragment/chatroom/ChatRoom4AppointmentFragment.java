/*
 * Runs the appointment variant of the chat room. It lays out its own seat strip and sends seat
 * taps and seat dialog choices to the gift dialogs. It also plays a success animation for each
 * deal taken from the shared AppointmentDealQueue. The animating flag makes deals go through one
 * at a time. An animation that leaves out the current user ends by pulling the next deal. One that
 * includes the user ends its countdown by storing the target room, clearing the queue and joining
 * that room, through the parent fragment or the activity depending on the app channel.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.prefs.AppPreferences;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.fragment.AppointmentGiftSendFragment;
import com.evmebex.chatroom.fragment.AppointmentGiftSettingFragment;
import com.evmebex.chatroom.fragment.ChatRoomHomeFragment;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.manager.AppointmentDealQueue;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomBlankPresenter;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.widgets.AppointmentAnimSuccessView;
import com.evmebex.chatroom.widgets.SeatsLayout4Appointment;
import com.evmebex.refresh.lib.api.DensityHelper;

import java.util.List;

public class ChatRoom4AppointmentFragment extends ChatRoomFragment {

    /**
     * Null until initWidgets runs. While it is null, onAppointmentDealt does nothing, so deals
     * that arrive earlier stay on the queue.
     */
    private AppointmentAnimSuccessView appointmentAnimView;

    /**
     * True from the start of a success animation with a callback until that callback clears it.
     * While it is set, new calls return and leave deals queued.
     */
    private boolean animating;
    
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }
    
    /**
     * The cast holds because createPresenter goes through newPresenter, which always builds a
     * ChatRoomBlankPresenter.
     */
    public ChatRoomBlankPresenter getAppointmentPresenter() {
        return (ChatRoomBlankPresenter) super.getPresenter();
    }
    
    @Override
    public ChatRoomControlContract.Presenter newPresenter() {
        return new ChatRoomBlankPresenter();
    }
    
    public void requestRoomToken() {
        // onAppointmentDealt never reads its argument and always works from the queue, so passing
        // null just processes the next queued deal.
        onAppointmentDealt(null);
    }
    
    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_new_norm;
    }
    
    @Override
    protected void initWidgets() {
        super.initWidgets();
        appointmentAnimView = (AppointmentAnimSuccessView) findViewById(R.id.appointment);
        // This button plays the success animation for the current user with no callback, so
        // animating is not set and the queue is not touched.
        findViewById(R.id.btn_test).setOnClickListener(this::onTestButtonClick);
    }
    
    private void onTestButtonClick(View view) {
        appointmentAnimView.playAppointmentSuccessAnim(true, null);
    }
    
    @Override
    public void onAppointmentDealt(ChatRoomAppointmentDealBean deal) {
        // Stored before any early return, so every call records the current room even when no
        // animation starts. The single appointment room reads this key when it leaves.
        AppPreferences.putLong("lastRoomId", ChatRoomManager.getInstance().getRoomId());
        // Only one animation runs at a time. While one runs, deals stay on the queue; the end of
        // the animation takes up the next one.
        if (appointmentAnimView == null || animating) {
            return;
        }
        // Dequeuing happens only after the guards pass. A deal whose status is not 1, or that has
        // no lovers, is dropped and not put back.
        ChatRoomAppointmentDealBean nextDeal = AppointmentDealQueue.getInstance().dequeue();
        if (nextDeal == null || nextDeal.getStatus() != 1) {
            return;
        }
        List<ChatRoomUserEntity> lovers = nextDeal.getLovers();
        if (lovers == null || lovers.size() <= 0) {
            return;
        }
        // A bare entity holding only the current user's id, used as the probe for contains below.
        // The match therefore depends on how ChatRoomUserEntity defines equality.
        ChatRoomUserEntity master = new ChatRoomUserEntity();
        master.setId(UserStore.getHxUserId());
        // With a single lover no user data is set, and the view keeps whatever users it had
        // before.
        if (lovers.size() > 1) {
            ChatRoomUserEntity user1 = lovers.get(0);
            ChatRoomUserEntity user2 = lovers.get(1);
            appointmentAnimView.setUserData(user1, user2);
        }
        if (nextDeal.getLovers().contains(master)) {
            animating = true;
            appointmentAnimView.playAppointmentSuccessAnim(true, new AppointmentAnimSuccessView.AnimationCallback() {
                @Override
                public void onSuccessAnimationEnd() {
                
                }

                @Override
                public void onCountdownFinished() {
                    // The current user is one of the pair, so after the countdown they move to the
                    // deal's target room. The queue is cleared so that older deals are not played
                    // afterwards.
                    pollPendingGifts(nextDeal.getToChatRoomId());

                    AppointmentDealQueue.getInstance().clear();
                    animating = false;
                }
            });
        } else {
            animating = true;
            appointmentAnimView.playAppointmentSuccessAnim(false, new AppointmentAnimSuccessView.AnimationCallback() {
                @Override
                public void onSuccessAnimationEnd() {
                    // Cleared before requestRoomToken, because otherwise the re-entry would see
                    // animating still true and return. This chains the animations until the queue
                    // is empty.
                    animating = false;
                    requestRoomToken();
                }

                @Override
                public void onCountdownFinished() {
                
                }
            });
        }
    }
    
    private void pollPendingGifts(long roomId) {
        // The target room is saved under appointment_single before the join starts.
        AppPreferences.putLong("appointment_single", roomId);
        
        try {
            IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
            if (service != null) {
                // The voice service is set unmuted while the manager's mic flag is set false. A
                // RemoteException from the service is ignored, and the join still goes ahead.
                service.setMicMuted(false);
                ChatRoomManager.getInstance().setMicEnabled(false);
            }
        } catch (RemoteException e) {
            
        }
        
        com.yhao.floatwindow.FloatWindow.destroy("CHATROOM");
        ChatRoomManager.getInstance().setAllowAnimation(true);
    
        // On the DDT channel the room is joined through a parent ChatRoomHomeFragment, and on
        // other channels through ChatRoomActivity. If the host is of another type, no room is
        // joined.
        switch (AppChannel.getChannelName()) {
            case "DDT":
                Fragment fragment = getParentFragment();
                if (fragment instanceof ChatRoomHomeFragment) {
                    ((ChatRoomHomeFragment) fragment).joinRoomById(roomId);
                }
                break;
            default:
                FragmentActivity activity = getActivity();
                if (activity instanceof ChatRoomActivity) {
                    ((ChatRoomActivity) activity).joinRoom(roomId);
                }
                break;
        }
    }
    
    @Override
    protected void onSeatUpClick(View v, Seat seat) {
        // Roles 2 and 3 get the full seat menu with this fragment as its callback, so their
        // choices come back through dialogCallBack. Every other role goes straight to the gift
        // settings.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            new SeatMenuDialog(getContext(), v, seat, this);
        } else {
            showGiftSettings();
        }
    }
    
    @Override
    protected void flushPending() {
        showGiftSettings();
    }
    
    private void showGiftSettings() {
        // Fast repeated taps are ignored, so the settings dialog is not opened twice.
        if (!DoubleClickCheck.isFastDoubleClick()) {
            AppointmentGiftSettingFragment.newInstance(roomId).show(getChildFragmentManager(), "amGiftSetting");
        }
    }
    
    @Override
    public void dialogCallBack(View dialog, int position, BundleData data) {
        // For choice 6, only a seat of type 1 keeps the base handling. A missing key, a null seat
        // or a seat of another type opens the gift settings instead.
        if (position == 6) {
            if (data.containsKey("seat")) {
                Seat seat = (Seat) data.get("seat");
                if (seat != null && 1 == seat.getType()) {
                    super.dialogCallBack(dialog, position, data);
                } else {
                    showGiftSettings();
                }
            } else {
                showGiftSettings();
            }
        } else {
            super.dialogCallBack(dialog, position, data);
        }
    }
    
    @Override
    protected void sendRoomSubscribe() {
        seatView = new SeatsLayout4Appointment(this.getContext());
        ((SeatsLayout4Appointment) seatView).setId(R.id.seatsLayout);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        // The negative margin pulls the seat strip 50 dp up, over the view it is placed below.
        layoutParams.topMargin = DensityHelper.dp2px(-50.0F);
        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout4Appointment) seatView);
        
        seatView.setOnItemChildViewClickListener(this::onSeatClick);
        // Clicks on the btnAppointment child of every seat go to onSeatClick, which ignores any
        // other view id.
        seatView.addOnClickListener4AllSeat(R.id.btnAppointment);
    }
    
    private void onSeatClick(View view, int pos, Seat seat) {
        if (view.getId() != R.id.btnAppointment) {
            return;
        }
        // Taps are dropped when there is no presenter, no seat, or no user on the seat.
        if (getAppointmentPresenter() == null || seat == null) {
            return;
        }
        ChatRoomUserEntity guest = seat.getUser();
        if (guest == null) {
            return;
        }
        // The seat's appointment gift id and duration become the gift id and gift count of the
        // send dialog.
        showSendGiftDialog(guest.getId(), guest.getNickname(), guest.getAvatar(), seat.getAppointmentGiftId(), seat.getAppointmentDuration());
    }
    
    private void showSendGiftDialog(String userId, String userName, String headImg, int giftId, long giftNum) {
        if (!DoubleClickCheck.isFastDoubleClick()) {
            // When no balance has loaded, the dialog gets 0 as the gold amount.
            long goldNum = balance != null ? balance.getGou_liang_num() : 0;
            new AppointmentGiftSendFragment()
                    .newInstance(roomId, userId, userName, headImg, giftId, giftNum, goldNum)
                    .show(getChildFragmentManager(), "amSendGiftSetting");
        }
    }
}
