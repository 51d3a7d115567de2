/*
 * Seat view variant that removes several base decorations. Ripple and voice-flag updates do
 * nothing, the wear-hat and VIP circle are forced GONE, and the default avatar is a transparent
 * one-pixel image with placeholder 0. bindData adds nothing beyond the base binding.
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
import com.evmebex.image.glide.LygImage;

public class SeatView4AppointmentSingle extends SeatView {
    /**
     * Left empty, so this seat never shows a ripple.
     */
    @Override
    public synchronized void ripple() {

    }

    @Override
    protected void ivWearHatSetup() {
        if (ivWearHat == null) {
            return;
        }
        // Visibility is set only when it differs, which avoids a redundant change on every setup
        // call.
        if (ivWearHat.getVisibility() != View.GONE) {
            ivWearHat.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ivVipCircleSetup() {
        if (ivVipCircle == null) {
            return;
        }

        if (ivVipCircle.getVisibility() != View.GONE) {
            ivVipCircle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void civAvaterSetDefaultImageResource() {
        if (civAvatar != null) {
            // An empty avatar therefore shows a transparent image rather than a default picture.
            LygImage.loadUrl(SourceWapper.res(R.drawable.trans_1px)).getProvider().placeholder(0).build().into(civAvatar);
        }
    }

    /**
     * Left empty, so this seat never updates a voice indicator.
     */
    @Override
    protected void updateVoiceFlag() {

    }

    @Override
    public void bindData(int position, @Nullable Seat seat) {
        super.bindData(position, seat);

        if (seat == null) {
            return;
        }

    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_appointment_single, this, true);
    }

    public SeatView4AppointmentSingle(Context context) {
        super(context);
    }

    public SeatView4AppointmentSingle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4AppointmentSingle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4AppointmentSingle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
