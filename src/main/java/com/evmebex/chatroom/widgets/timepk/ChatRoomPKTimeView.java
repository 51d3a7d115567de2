/*
 * Shows the PK countdown and a join/end button. switchPKTimeStatus sets the button's text and
 * background from whether this user is on a seat and whether PK is running. The button's current
 * text decides what a click does: the end text opens a confirmation dialog that calls onStopPk,
 * and any other text calls onComePk. startPKTime turns server time and an end timestamp into a
 * PkCountDownTimer, which calls onTickTime each second to show mm:ss.
 */
package com.evmebex.chatroom.widgets.timepk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.dialog.CommonDialog;

import java.text.DecimalFormat;

public class ChatRoomPKTimeView extends RelativeLayout implements View.OnClickListener, CountDownListener {
    private TextView tvGoCome;
    private TextView tvTime;
    private ImageView ivSurplusTimeBg;
    /**
     * 1000 ms gives one tick per second.
     */
    private long countDownInterval = 1000;
    private PkCountDownTimer mCountDownTimer;
    private CommonDialog dialog;
    /**
     * Can be set directly or through setListener; every call on it checks for null.
     */
    public PkStatusListener listener;

    /**
     * Used when the view is created in code; it inflates the child views like the other constructors.
     */
    public ChatRoomPKTimeView(Context context) {
        super(context);
        initView();
    }

    public ChatRoomPKTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRoomPKTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_pk_time, this);
        tvGoCome = (TextView) view.findViewById(R.id.tv_go_come);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        ivSurplusTimeBg= (ImageView) view.findViewById(R.id.iv_surplus_time_bg);
        tvGoCome.setOnClickListener(this);
    }

    /**
     * 切换pk时间状态
     */
    public void switchPKTimeStatus(boolean isInPKing) {
        // Users not on a seat never see the button; the timer and its background depend only on
        // isInPKing.
        boolean isOnSeat = ChatRoomManager.getInstance().isSelfOnSeat();
        if (isOnSeat) {
            tvGoCome.setVisibility(VISIBLE);
            tvGoCome.setText(isInPKing ? ResUtil.getString(R.string.chat_room_end_pk) : ResUtil.getString(R.string.chat_room_come_pk));
            tvGoCome.setBackgroundResource(isInPKing ? R.drawable.bg_end_pk_btn : R.drawable.bg_come_btn);
        } else {
            tvGoCome.setVisibility(GONE);
        }
        ivSurplusTimeBg.setVisibility(isInPKing ? VISIBLE : GONE);
        tvTime.setVisibility(isInPKing ? VISIBLE : GONE);
    }

    /**
     * 主持人
     */
    public void initCompere(){
        tvGoCome.setVisibility(GONE);
    }

    /**
     * 开始pk计时
     */
    public void startPKTime(long endTime) {
        // Cancels any earlier timer first, so only one countdown updates tvTime.
        destroyCountDownTimer();
        // Keeps the first 10 digits of the server time, which turns a 13-digit millisecond value
        // into seconds. endTime is compared in seconds, and the absolute difference is scaled back
        // to ms: 90 seconds apart gives 90000.
        String serverSeconds = ValueOf.toString(TimeManager.getInstance().getServiceTime()).substring(0, 10);
        long leftTime = ValueOf.toLong(serverSeconds);
        long countDiffTime = Math.abs(leftTime - endTime);
        mCountDownTimer = new PkCountDownTimer(ChatRoomPKTimeView.this, countDiffTime * 1000L, countDownInterval);
        mCountDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_come) {
            if (getContext() != null) {
                // The action depends on the displayed text, so switchPKTimeStatus must have set it
                // first.
                if (tvGoCome.getText().toString().equals(ResUtil.getString(R.string.chat_room_end_pk))) {
                    dialog = new CommonDialog.Builder(getContext())
                            .setTitle(R.string.chat_room_end_pk)
                            .setContent(R.string.chat_room_pk_content)
                            .setPositiveButton(R.string.chat_room_stop_pk, view -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                if (listener != null) {
                                    listener.onStopPk();
                                }
                            })
                            .setNegativeButton(R.string.chat_room_no_pk, view -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            })
                            .setCanceledOnTouchOutside(false).setCancelable(false).build();
                    dialog.show();
                } else {
                    if (listener != null) {
                        listener.onComePk();
                    }
                }
            }
        }
    }

    public void destroy() {
        // Drops the dialog reference and stops the countdown.
        if (dialog != null) {
            dialog = null;
        }
        destroyCountDownTimer();
    }

    public void destroyCountDownTimer() {
        if (mCountDownTimer != null) {
            // release drops the listener before cancelling, so the view gets no further callbacks.
            mCountDownTimer.release();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onTickTime(long millisUntilFinished) {
        if (tvTime == null) {
            return;
        }
        // Hours are dropped from the display. For example, 3725 seconds gives 62 % 60... mins =
        // (3725 % 3600) / 60 = 2 and sec = 5, shown as "02:05".
        long second = millisUntilFinished / 1000;
        long mins = (second % 3600) / 60;
        long sec = second % 60;
        String minsStr = new DecimalFormat("00").format(mins);
        String secStr = new DecimalFormat("00").format(sec);
        tvTime.setText(minsStr + ":" + secStr);
    }

    @Override
    public void onTimeFinish() {

    }

    /**
     * onStopPk runs after the end-PK dialog is confirmed, and onComePk runs on a click while the
     * button shows any other text.
     */
    public interface PkStatusListener {
        /**
         * 结束pk
         */
        void onStopPk();

        /**
         * 我要pk
         */
        void onComePk();
    }

    public void setListener(PkStatusListener listener) {
        this.listener = listener;
    }
}
