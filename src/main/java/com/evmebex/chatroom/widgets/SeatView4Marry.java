/*
 * Seat view for the marry room. It hides the CP icon and, after the base binding, shows a role
 * badge chosen from the seat type. Types 10 to 15 each map to one badge image.
 * SeatView4MarryCompere and SeatView4MarryHost extend this class and inherit the mapping.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;

public class SeatView4Marry extends SeatView {

    public SeatView4Marry(Context context) {
        super(context);
    }

    public SeatView4Marry(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4Marry(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4Marry(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Hides the CP icon on every marry seat; a missing view is skipped.
     */
    @Override
    protected void ivCpSetup() {
        if (ivCp == null) {
            return;
        }
        ivCp.setVisibility(GONE);
    }


    @Override
    public void bindData(int position, @Nullable Seat seat) {
        // The base binding runs first, and the null check follows it, so a null seat still reaches
        // the parent.
        super.bindData(position, seat);

        if (seat == null) {
            return;
        }
        // The type picks the badge: 10 man, 11 woman, 12 singer, 13 banlang, 14 banniang and 15
        // compere. For example, type 12 shows the singer icon. Any other type leaves ivRole
        // untouched, so a reused view keeps its earlier badge and visibility.
        switch (seat.getType()) {
            case 10: {
                // The check skips setting visibility when the badge is already visible.
                if (ivRole.getVisibility() != View.VISIBLE) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                ivRole.setImageResource(R.drawable.chatroom_icon_role_marry_man);
            }
            break;
            case 11: {
                if (ivRole.getVisibility() != View.VISIBLE) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                ivRole.setImageResource(R.drawable.chatroom_icon_role_marry_woman);
            }
            break;
            case 12: {
                if (ivRole.getVisibility() != View.VISIBLE) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                ivRole.setImageResource(R.drawable.chatroom_icon_role_marry_singer);
            }
            break;
            case 13: {
                if (ivRole.getVisibility() != View.VISIBLE) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                ivRole.setImageResource(R.drawable.chatroom_icon_role_marry_banlang);
            }
            break;
            case 14: {
                if (ivRole.getVisibility() != View.VISIBLE) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                ivRole.setImageResource(R.drawable.chatroom_icon_role_marry_banniang);
            }
            break;
            case 15: {
                if (ivRole.getVisibility() != View.VISIBLE) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                ivRole.setImageResource(R.drawable.chatroom_icon_role_marry_compere);
            }
            break;
        }
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_marry, this, true);
    }
}
