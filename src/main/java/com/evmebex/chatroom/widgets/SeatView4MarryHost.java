/*
 * Marry seat variant whose code matches SeatView4Marry. It inflates the same marry layout, and its
 * bindData only defers to the parent, so the type-based badges and the hidden CP icon come from
 * there.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;

public class SeatView4MarryHost extends SeatView4Marry {
    public SeatView4MarryHost(Context context) {
        super(context);
    }

    public SeatView4MarryHost(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4MarryHost(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4MarryHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Delegates entirely, so a null seat is handled by the parent's early return.
     */
    @Override
    public void bindData(int position, @Nullable Seat seat) {
        super.bindData(position, seat);

    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_marry, this, true);
    }
}
