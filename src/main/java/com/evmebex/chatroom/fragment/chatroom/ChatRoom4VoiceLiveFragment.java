/*
 * Runs the voice-live chat room with a live-duration counter shown under the seats. The counter is
 * seeded from room info or from seat-change extras, and -99 leaves the current value unchanged. A
 * value of -1 shows zero and stops the counter; any other value keeps a single one-second interval
 * timer running. The apply list, sort and mic buttons are hidden in this template. A click on
 * tvCongaiValue opens the top rank sheet only when the app id equals "3002". The timer is disposed
 * in releaseRoomResources.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.network.support.RxTransformerUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.TimeUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogRadioTopRank;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.widgets.SeatsLayout4VoiceLive;
import com.evmebex.refresh.lib.api.DensityHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChatRoom4VoiceLiveFragment extends ChatRoomFragment {

    private TextView countDownText;
    /**
     * Counted in seconds, as passed to TimeUtils.secToTime; every timer tick increments it.
     */
    private long liveDuration;
    /**
     * Holds the one running interval timer; refreshCountDown creates a new one only when this is
     * null or disposed.
     */
    private Disposable timerDisposable;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        countDownText = findViewById(R.id.tvStartCountDown);
    }

    @Override
    protected void onRoomInfoUpdated(ChatRoomInfo info) {
        super.onRoomInfoUpdated(info);
        // A -99 from room info keeps the duration from earlier updates.
        if (info.getLiveDuration() != -99L) {
            liveDuration = info.getLiveDuration();
        }
        LogUtils.d("mSeatLiveDuration_onJoinChange" + liveDuration);
        refreshCountDown();
    }

    @Override
    public void onSeatChanged(int type, ChatRoomChangeSeatBean bean) {
        super.onSeatChanged(type, bean);
        // A -99 start-left duration in the seat-change extras keeps the duration from earlier
        // updates.
        if (bean.ext.getVoiceStartLeftDuration() != -99L) {
            liveDuration = bean.ext.getVoiceStartLeftDuration();
        }
        LogUtils.d("mSeatLiveDuration_onSeatChange" + liveDuration);
        refreshCountDown();
    }

    @SuppressLint("SetTextI18n")
    private void refreshCountDown() {
        // A value of -1 shows a zero duration and stops any running timer. A later value other
        // than -1 starts a fresh timer.
        if (liveDuration == -1) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(getString(R.string.live_duration) + ": " + TimeUtils.secToTime(0));
            if ((timerDisposable != null)) {
                if (!timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
            }
            return;
        }
        // Repeated updates reuse the running timer instead of stacking more, so the new seed
        // simply continues counting. A seed of 120 becomes 121 on the next tick.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .compose(RxTransformerUtils.ioMain()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            liveDuration++;
                            LogUtils.d("mSeatLiveDuration" + liveDuration);
                            // The text change is posted to the view's own queue, so the view is
                            // touched on its thread whatever thread the tick runs on.
                            countDownText.post(new Runnable() {
                                @Override
                                public void run() {
                                    countDownText.setVisibility(View.VISIBLE);
                                    countDownText.setText(getString(R.string.live_duration) + ": " + TimeUtils.secToTime(liveDuration));
                                }
                            });

                        }
                    });
        }
    }

    /**
     * After the base update, the apply list, sort and mic buttons are hidden in this template.
     */
    @Override
    protected void updateApplyButtons(boolean seated) {
        super.updateApplyButtons(seated);
        if (applyListButton != null) applyListButton.setVisibility(View.GONE);
        if (applySortButton != null) applySortButton.setVisibility(View.GONE);
        if (applyMicButton != null) applyMicButton.setVisibility(View.GONE);
    }

    @Override
    protected void onHideLiveBadge() {
        // Only the apply list button is hidden here; the sort and mic buttons are handled in
        // updateApplyButtons.
        if (applyListButton != null) applyListButton.setVisibility(View.GONE);
    }

    @Override
    protected void sendRoomSubscribe() {
        // Same placement as the radio template, using the voice-live seat layout: below
        // tvCongaiValue, pulled up 50dp.
        seatView = new SeatsLayout4VoiceLive(getContext());
        ((SeatsLayout4VoiceLive) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        layoutParams.topMargin = DensityHelper.dpToPx(-50f);
        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout4VoiceLive) seatView);
    }

    @Override
    public void releaseRoomResources() {
        // The field is not cleared, but refreshCountDown treats a disposed timer as absent and
        // would start a new one.
        if (timerDisposable != null) timerDisposable.dispose();
        super.releaseRoomResources();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_new_norm;
    }

    @Override
    public void onViewClick(View v) {
        // Only a tvCongaiValue click under app id "3002" is handled here; every other click,
        // including tvCongaiValue under other app ids, goes to the base handler.
        if (v.getId() == R.id.tvCongaiValue && AppMaster.getInstance().getAppIdInLyg().equals("3002")){

            if (!isAlived()) {
                return;
            }
            // The gift panel is hidden before the sheet opens. The sheet needs a room entity and a
            // tap that is not a fast repeat, and it receives the room id under the "chatRoomId"
            // argument.
            hideGiftPanel();
            if(null !=getChatRoomInfo()){
                ChatRoomEntity mChatRoomEntity=getChatRoomInfo().getRoom();
                if(mChatRoomEntity != null && !DoubleClickCheck.isFastDoubleClick()){
                    BottomDialogRadioTopRank bottomDialogRadioTopRank = new BottomDialogRadioTopRank();
                    Bundle bundle =new Bundle();
                    bundle.putLong("chatRoomId",mChatRoomEntity.getId());
                    bottomDialogRadioTopRank.setArguments(bundle);
                    bottomDialogRadioTopRank.show(getChildFragmentManager(), "radioTopDialog");
                }

            }

        }else{
            super.onViewClick(v);
        }

    }
}
