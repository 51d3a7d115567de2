package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.image.glide.LygImage;

/**
 * Marriage role seat; inherits the compere layout and adds handling of status 3 seats.
 */
public class SeatView4MarryRole extends SeatView4MarryCompere {


    public SeatView4MarryRole(Context context) {
        super(context);
    }

    public SeatView4MarryRole(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4MarryRole(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4MarryRole(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bindData(int position, @Nullable Seat seat) {
        super.bindData(position, seat);

        if (seat == null) {
            return;
        }

        // For status 3, roles 2 and 3 from getRole() see an add icon with a blank role badge;
        // anyone else gets the whole seat hidden. The view is never made visible again here, so a
        // reused view stays GONE.
        if (seat.getStatus() == 3) {
            if (ChatRoomManager.getInstance().getRole() == 2
                    || ChatRoomManager.getInstance().getRole() == 3) {
                LygImage.loadUrl(SourceWapper.res(R.drawable.chatroom_icon_seat_add)).noAnimation().into(civAvatar);
                ivRole.setImageResource(R.drawable.trans);
            } else {
                setVisibility(View.GONE);
            }
        }
    }
}
