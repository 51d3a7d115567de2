/*
 * Seat view that inflates the radio seat layout and adjusts the shared seat widgets after the
 * superclass has bound a seat. The cp icon is hidden, the name is shown, the role icon is hidden,
 * and the circle image around the seat is picked from the seat type. The setup hooks and bindData
 * read state held by SeatView (seat, seatType and the child views), so they rely on the superclass
 * having set that state before they run.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;

/**
 * <p/>
 * 电台 -- 座位
 */

public class SeatView4Radio extends SeatView {
    @Override
    protected void ivCpSetup() {
        // When ivCp is null there is nothing to hide. Otherwise it is set GONE, so it takes no
        // layout space whatever seat is bound.
        if (this.ivCp == null) {
            return;
        }
        //hide cp state
        this.ivCp.setVisibility(View.GONE);
    }

    @Override
    protected void ivVipCircleSetup() {
        if (this.ivVipCircle == null) {
            return;
        }
        // With no seat bound, the circle keeps whatever visibility it already had. With a seat, it
        // is shown first and hidden again only for types other than 7, 8 and 9.
        if (null != seat) {
            this.ivVipCircle.setVisibility(View.VISIBLE);
            // Types 7, 8 and 9 each load one drawable (high, middle, low) into the circle. For
            // example, seatType 8 loads the middle image and leaves the view visible.
            switch (seatType) {
                case 7:
                    ImageRequestBuilder2.create()
                            .load(SourceWapper.res(R.drawable.chatroom_ic_radio_seats_of_fans_high))
                            .into(ivVipCircle);
                    break;
                case 8:
                    ImageRequestBuilder2.create()
                            .load(SourceWapper.res(R.drawable.chatroom_ic_radio_seats_of_fans_middle))
                            .into(ivVipCircle);
                    break;
                case 9:
                    ImageRequestBuilder2.create()
                            .load(SourceWapper.res(R.drawable.chatroom_ic_radio_seats_of_fans_low))
                            .into(ivVipCircle);
                    break;
                default:
                    ivVipCircle.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void bindData(int position, Seat seat) {
        // The superclass binds first, so the visibility changes below are applied last and
        // override any the superclass bind set.
        super.bindData(position, seat);
        // A null seat leaves the superclass result untouched.
        if (seat == null) return;
        //nickname
        tvName.setVisibility(View.VISIBLE);
        //hide role
        if (ivRole != null && ivRole.getVisibility() != View.GONE) {
            // setVisibility is called only when the role icon is not already GONE, which skips a
            // redundant update.
            ivRole.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inflateLayout() {
        // Inflates the radio seat layout with attachToRoot true, so its views become direct
        // children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_radio, this, true);
    }

    @Override
    protected void init(AttributeSet attrs, int defStyleAttr) {
        super.init(attrs, defStyleAttr);
    }

    public SeatView4Radio(Context context) {
        super(context);
    }

    public SeatView4Radio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Radio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Radio(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
