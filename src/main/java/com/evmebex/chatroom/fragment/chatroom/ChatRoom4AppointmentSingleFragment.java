/*
 * Runs the one-to-one appointment room. It treats the other seated guest as the partner for gifts
 * and reports, and shows a running call timer in the title. It also drives a speaker button whose
 * icon follows the headset broadcast and the manager's mic flag. The timer adds the server timing
 * from each room info to a local count of one-second ticks posted on a Handler. Leaving, through
 * the close dialog or an ended appointment, mutes the voice service and returns to the room id the
 * appointment fragment stored under lastRoomId, if one was saved. The headset receiver and the
 * timer are started in initWidgets and onRoomInfo and stopped in releaseRoomResources.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.prefs.AppPreferences;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentByeByeBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.SeatsLayout4AppointmentSingle;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.api.DensityHelper;

import java.util.Map;

/**
 * 私聊房
 */
public class ChatRoom4AppointmentSingleFragment extends ChatRoomFragment {
    
    private ImageButton reportButton;
    private ImageButton speakerButton;
    
    /**
     * Created with the fragment, so ticks run on the thread that built it.
     */
    private Handler timerHandler = new Handler();
    private Runnable timerTask = this::tickTimer;
    /**
     * Counts local ticks since the last change in the server timing. lastTiming holds the timing
     * this count is based on.
     */
    private long elapsedSeconds;
    private long lastTiming;
    
    /**
     * Written by headsetReceiver. While it is true, the speaker button is shown disabled and
     * cannot be clicked.
     */
    private boolean headsetPlugged;
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state extra of 0 means unplugged and 1 means plugged. A missing extra or any other
            // value leaves the flag and the icon unchanged.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        headsetPlugged = false;
                        refreshSpeakerIcon();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        headsetPlugged = true;
                        refreshSpeakerIcon();
                    }
                }
            }
        }
    };
    
    @Override
    protected void refreshGiftReceiver() {
        // Points the gift target at the partner before the base refresh runs. It becomes null when
        // no other guest seat is found.
        selectedUser = getPartnerUser();
        super.refreshGiftReceiver();
    }
    
    @Override
    public void onAppointmentEnded(ChatRoomAppointmentByeByeBean bean) {
        // Falls back to the stock ended message when the bean or its text is empty, then leaves
        // the same way the close dialog does.
        ToastUtil.s(bean == null || StringUtils.isEmptyOrNullStr(bean.getText())
                ? ResUtil.getString(R.string.chat_room_appointment_over)
                : bean.getText());
        onComePk();
    }
    
    @Override
    protected void updateApplyButtons(boolean seated) {
        super.updateApplyButtons(seated);
        if (seated) {
            // Once the user is seated, they are taken off the queue.
            ChatRoomManager.getInstance().setInQueue(false, null);
        }
        // The mic and boss-seat apply buttons are always hidden in this room, whatever the base
        // class set.
        if (applyMicButton != null && applyMicButton.getVisibility() == View.VISIBLE) {
            applyMicButton.setVisibility(View.GONE);
        }
        if (applyBossSeatButton != null && applyBossSeatButton.getVisibility() == View.VISIBLE) {
            applyBossSeatButton.setVisibility(View.GONE);
        }
        // The apply list button is shown for role 2 or when the current user holds a seat; otherwise it
        // is hidden.
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().isSelfOnSeat()) {
            showApplyListButton();
        } else if (applyListButton != null){
            applyListButton.setVisibility(View.GONE);
        }
        
        refreshSpeakerIcon();
    }
    
    @Override
    protected void refreshPendants() {
        // The floating pendant is hidden in this room.
        if (pendantView != null && pendantView.getVisibility() == View.VISIBLE) {
            pendantView.setVisibility(View.GONE);
        }
        {
            // The red packet pendant is loaded for the current room id, using the room title.
            if (redPacketPendant != null) {
                String entity = ChatRoomManager.getInstance().getRoomTitle();
                redPacketPendant.setRoomData(getChildFragmentManager(), "1");
                redPacketPendant.loadRedPacketListData(ChatRoomManager.getInstance().getRoomId(), entity);
            }
        }
    }
    
    @Override
    protected void loadBackground() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bg_chatroom_background_appointment);
        }
    }
    
    private ChatRoomUserEntity getPartnerUser() {
        // Returns the user of the first guest seat not keyed by the current user; with two guests,
        // that is the other one. It returns null when there is no such seat, and the result can
        // also be null if that seat has no user.
        for (Map.Entry<String, Seat> entry : ChatRoomManager.getInstance().getGuestSeats().entrySet()) {
            if (UserStore.isCurrentUser(entry.getKey())) {
                continue;
            }
            return entry.getValue().getUser();
        }
        return null;
    }
    
    private String getPartnerUserId() {
        ChatRoomUserEntity pkEnemy = getPartnerUser();
        return pkEnemy == null ? null : pkEnemy.getId();
    }
    
    /**
     * Mutes the voice service and sets the mic flag, then reads the room saved by the appointment
     * fragment. A stored 0, or no stored value, shows a join error and removes the key. Otherwise
     * animations are allowed again and pollRocketGift gets that room id.
     */
    private void onComePk() {
        try {
            IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
            if (service != null) {
                service.setMicMuted(true);
                ChatRoomManager.getInstance().setMicEnabled(true);
            }
        } catch (RemoteException e) {
        
        }
        
        long lastRoomId = AppPreferences.getLong("lastRoomId", 0L);
        com.yhao.floatwindow.FloatWindow.destroy("CHATROOM");
        if (ValueOf.toLong(lastRoomId) == 0L) {
            ToastUtil.s(R.string.chat_room_error_join);
            AppPreferences.remove("lastRoomId");
            return;
        }
        ChatRoomManager.getInstance().setAllowAnimation(true);
        pollRocketGift(lastRoomId);
    }
    
    private void refreshSpeakerIcon() {
        if (speakerButton == null) {
            return;
        }
        // With a headset plugged in the speaker cannot be toggled. Otherwise the icon reflects the
        // manager's mic flag, which setSpeakerPhone writes.
        if (headsetPlugged) {
            speakerButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_speaker_mute_disabled);
            speakerButton.setClickable(false);
        } else {
            speakerButton.setImageResource(ChatRoomManager.getInstance().isMicEnabled()
                    ? R.drawable.chatroom_toolbar_icon_voice_speaker
                    : R.drawable.chatroom_toolbar_icon_voice_speaker_mute);
            speakerButton.setClickable(true);
        }
    }
    
    @Override
    protected void msgAdapterRefresh() {
        // The message list is reset and the notices added again only when animations are allowed;
        // leaving a room turns that on.
        if (ChatRoomManager.getInstance().isAllowAnimation()) {
            ChatRoomMessageManager.getInstance().clearMessages();
            if (msgAdapter != null) {
                msgAdapter.setNewData(ChatRoomMessageManager.getInstance().getMessages());
            }
            ChatRoomMessageManager.getInstance().addOfficialTips();
            ChatRoomMessageManager.getInstance().addAppointmentSingleNotice();
        }
    }
    
    @Override
    protected void onImConnected() {
        LogUtils.d("ChatRoom4AppointmentSingleFragment joinChannelSuccess");
        // Every IM connection resets the seats to sound on and the speaker to off.
        unmuteAllSeats();
    }
    
    @Override
    protected void initWidgets() {
        super.initWidgets();
        reportButton = (ImageButton) findViewById(R.id.ibReport);
        reportButton.setOnClickListener(this::onReportClick);
        speakerButton = (ImageButton) findViewById(R.id.ibSpeaker);
        speakerButton.setOnClickListener(this::onSpeakerClick);
        // The close button is rebound here to the leave confirmation.
        closeButton.setOnClickListener(this::onCloseClick);
        if (micButton != null) {
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
        }
        
        // Registered here and unregistered in releaseRoomResources. These two calls must stay paired.
        ProcessBroadcastCenter.getInstance().registerReceiver(getActivity(), headsetReceiver, Intent.ACTION_HEADSET_PLUG);
        
        // The flag is cleared directly first, because setSpeakerPhone returns without touching it
        // when the voice service is not bound yet.
        ChatRoomManager.getInstance().setMicEnabled(false);
        setSpeakerPhone(false);
    }
    
    private void onReportClick(View view) {
        DoubleClickCheck.check(this::showReportMenu);
    }
    
    private void showReportMenu(Boolean permitted) {
        if (permitted) {
            new SeatMenuDialog(getContext(), true, this::onReportItemSelected);
        }
    }
    
    private void onReportItemSelected(View dialog, int position, BundleData data) {
        String[] reportList = ResUtil.getStringArray(R.array.chatroomReportList);
        // Report entries start at menu position 14: position 14 picks the first entry of
        // chatroomReportList, 15 the second, and so on. Positions outside that range do not map to
        // an entry. The report names the partner, or null if no partner is seated.
        ChatRoomUserActions.reportUser(getContext(), ValueOf.toString(roomId), getPartnerUserId(), reportList[position - 14]);
    }
    
    private void onSpeakerClick(View view) {
        // A repeat tap within the 400 limit passed to DoubleClickCheck arrives with permitted
        // false and is dropped.
        DoubleClickCheck.check(400, this::onSpeakerClickChecked);
    }
    
    private void onSpeakerClickChecked(Boolean permitted) {
        if (permitted) {
            toggleSpeakerPhone();
        }
    }
    
    private void onCloseClick(View view) {
        new CommonDialog.Builder(this.getContext()).setTitle(ResUtil.getString(R.string.a_0112))
                .setContent(ResUtil.getString(R.string.chat_room_leave_room_4_appointment_single))
                .setPositiveButton(ResUtil.getString(R.string.s_0012), this::onLeaveDialogConfirm)
                .setNegativeButton(ResUtil.getString(R.string.s_0013), ChatRoom4AppointmentSingleFragment::onLeaveDialogCancel).show();
    }
    
    private void onLeaveDialogConfirm(MaterialDialog dialog, View ignored, DialogAction action) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Confirming resets the room state and then leaves through onComePk. Cancelling only
        // closes the dialog.
        resetRoomState();
        onComePk();
    }
    
    private static void onLeaveDialogCancel(MaterialDialog dialog, View ignored, DialogAction action) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    private void toggleSpeakerPhone() {
        // Inverts the speaker state kept in the manager's mic flag. For example, from false,
        // setSpeakerPhone(true) passes true to setMicMuted and stores true.
        setSpeakerPhone(!ChatRoomManager.getInstance().isMicEnabled());
    }
    
    private void setSpeakerPhone(boolean enabled) {
        IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
        // Without a bound service nothing changes, not even the icon.
        if (service == null) {
            return;
        }
        try {
            LogUtils.d("Orlan", "isSpeakerPhone:" + enabled);
            // The service call comes first. If it throws a RemoteException the flag keeps its old
            // value, but the icon is still refreshed.
            service.setMicMuted(enabled);
            ChatRoomManager.getInstance().setMicEnabled(enabled);
        } catch (RemoteException e) {
            
        }
        refreshSpeakerIcon();
    }
    
    @Override
    protected void onRoomInfo(ChatRoomInfo infoEntity) {
        // Runs before the base handling, so the seats are unmuted before the base class processes
        // the new info.
        if (ChatRoomManager.getInstance().isAllowAnimation()) {
            unmuteAllSeats();
        }
        
        super.onRoomInfo(infoEntity);
        
        long timing = infoEntity == null || infoEntity.getRoom() == null ? 0 : infoEntity.getRoom().getTiming();
        // A new server timing restarts the local count, while the same timing keeps counting. For
        // example, timing 60 received twice with 3 ticks between them still shows 01:03.
        if (timing != lastTiming) {
            lastTiming = timing;
            elapsedSeconds = 0;
        }
        
        // Each room info removes the pending tick and posts a new one a second later.
        scheduleTimerTick();
    }
    
    private void unmuteAllSeats() {
        Map<String, Seat> guestSeats = ChatRoomManager.getInstance().getGuestSeats();
        if (guestSeats != null) {
            for (Map.Entry<String, Seat> entry : guestSeats
                    .entrySet()) {
                if (entry.getValue() != null) {
                    // Empty seats are skipped, and each occupied seat's user is set to sound on.
                    if (!entry.getValue().isNoUser()) {
                        entry.getValue().getUser().setSoundOff(false);
                    }
                }
            }
        }
        
        if (micButton != null) {
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
        }
        
        try {
            if (ChatRoomVoiceManager.getInstance().getService() != null) {
                ChatRoomVoiceManager.getInstance().getService().isConnected();
            }
        } catch (RemoteException e) {
        
        }
        
        // Ends with the speaker off, the same state initWidgets sets.
        ChatRoomManager.getInstance().setMicEnabled(false);
        setSpeakerPhone(false);
    }
    
    @Override
    public void releaseRoomResources() {
        if (timerHandler != null && timerTask != null) {
            // The pending tick is removed before the receiver is unregistered and the base release
            // runs, which stops the self-posting tick loop.
            timerHandler.removeCallbacks(timerTask);
        }
        
        ProcessBroadcastCenter.getInstance().unregisterReceiver(getActivity(), headsetReceiver);
        
        super.releaseRoomResources();
    }
    
    @Override
    protected void sendRoomSubscribe() {
        seatView = new SeatsLayout4AppointmentSingle(this.getContext());
        ((SeatsLayout4AppointmentSingle) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.titleLayout);
        // The seat strip sits 20 dp below the title bar, centred horizontally and sized to its
        // content.
        layoutParams.topMargin = DensityHelper.dp2px(20.0F);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout4AppointmentSingle) seatView);
    }
    
    @Override
    public int getResourceId() {
        return R.layout.fragment_chat_room_4_appointment_single;
    }
    
    private void scheduleTimerTick() {
        // Removing the pending tick first keeps only one tick queued, so repeated calls do not
        // make the clock run faster.
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
        }
        if (timerHandler != null && timerTask != null) {
            timerHandler.postDelayed(timerTask, 1000L);
        }
    }
    
    private void tickTimer() {
        elapsedSeconds += 1;
        
        ChatRoomInfo roomInfo = getChatRoomInfo();
        // The shown time is the server's timing plus the local seconds counted since. For example,
        // timing 60 and 5 ticks display 01:05. The elapsed count is reset when new room info
        // brings a different timing.
        long timing = roomInfo == null || roomInfo.getRoom() == null ? 0 : roomInfo.getRoom().getTiming();
        titleText.setText(ResUtil.getString(R.string.chat_room_appointment_single_time, DateUtil.formatmmss((timing + elapsedSeconds) * 1000)));
        
        // Each tick posts the next one, so the clock keeps running until releaseRoomResources
        // removes it.
        scheduleTimerTick();
    }
    
    @Override
    public void logRefreshed() {
    
    }
    
    @Override
    protected void logDuplicate() {
    
    }
    
    @Override
    protected void logLastRefresh() {
    
    }
}
