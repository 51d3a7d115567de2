/*
 * Shows a seat with an appointment description and a countdown to the seat's wait-end time.
 * bindData sets the button and description visibility from whether the seat has a user, builds the
 * description from a duration label and a cached gift name, then either starts or stops a
 * self-reposting tick on timeHandler. Each tick subtracts the current time from timeEnd, writes
 * the result, and reposts itself one second later until the difference is no longer positive.
 * destory removes any pending tick.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.ZString;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.download.GiftCache;

public class SeatView4Appointment extends SeatView {
    private TextView tvAppointmentDesc;
    private View btnAppointment;
    private TextView tvAppointmentTime;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the view.
     */
    private Handler timeHandler = new Handler();
    /**
     * Wait-end value taken from the seat; it is subtracted directly from DateUtil.getCurrentTime,
     * so both must share one unit.
     */
    private long timeEnd;

    // Updates the remaining wait time every second until it reaches zero
    Runnable timeRunnable = () -> {
        long current = DateUtil.getCurrentTime();
        long second = timeEnd - current;
        // A negative difference is shown as 0. For example, timeEnd 100 and current 103 give -3,
        // so the text reads 0 and the tick stops.
        tvAppointmentTime.setText(ResUtil.getString(R.string.chat_room_appointment_time, ValueOf.toString(second > 0 ? second : 0)));
        if (second <= 0) {
            stopTime();
        } else {
            runTime();
        }
    };

    public SeatView4Appointment(Context context) {
        super(context);
    }

    public SeatView4Appointment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Appointment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Appointment(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void destory() {
        super.destory();

        // Removing the callback ends the self-reposting tick, so it does not keep running after
        // teardown.
        if (timeHandler != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    @Override
    public void bindData(int position, @Nullable Seat seat) {
        super.bindData(position, seat);

        if (seat == null) {
            return;
        }

        tvName.setVisibility(View.VISIBLE);

        if (seat.isNoUser()) {
            btnAppointment.setVisibility(View.INVISIBLE);
            tvAppointmentDesc.setVisibility(View.INVISIBLE);
        } else {
            btnAppointment.setVisibility(View.VISIBLE);
            tvAppointmentDesc.setVisibility(View.VISIBLE);
        }

        GiftEntity giftEntity = GiftCache.getInstance().getGiftById(seat.getAppointmentGiftId());
        if (giftEntity != null) {
            String[] durationNames = ResUtil.getStringArray(R.array.appointment_duration_times);
            // Durations are 1-based. With three labels, duration 1 picks durationNames[0] and 3
            // picks durationNames[2], while 0 or 4 skip the update. A skipped update, or a missing
            // gift, leaves the previous description text in place.
            if (seat.getAppointmentDuration() - 1 < durationNames.length && seat.getAppointmentDuration() - 1 >= 0) {
                tvAppointmentDesc.setText(ZString.get().p(durationNames[seat.getAppointmentDuration() - 1]).p(" ").p(giftEntity.getName()).string());
            }
        }

        timeEnd = seat.getAppointmentWaitTime();

        // If the end time has already passed, 0 is written at once instead of waiting for a tick.
        if (timeEnd - DateUtil.getCurrentTime() > 0) {
            runTime();
        } else {
            stopTime();
            tvAppointmentTime.setText(ResUtil.getString(R.string.chat_room_appointment_time, ValueOf.toString(0)));
        }
    }

    private void stopTime() {
        if (timeHandler != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    private void runTime() {
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    @Override
    protected void init(AttributeSet attrs, int defStyleAttr) {
        super.init(attrs, defStyleAttr);

        tvAppointmentTime = (TextView) findViewById(R.id.tvAppointmentTime);
        tvAppointmentDesc = (TextView) findViewById(R.id.tvAppointmentDesc);
        btnAppointment = findViewById(R.id.btnAppointment);
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_appointment, this, true);
    }
}
