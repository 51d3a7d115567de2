/*
 * Seat view for the host position in match rooms. It inflates its own layout and, after the base
 * binding, shows the host role badge and hides the name on an empty seat. The badge image depends
 * on the room template that ChatRoomManager reports at bind time.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;

public class SeatView4MatchCompere extends SeatView4Match {

    /**
     * 绑定数据和UI - 主持人
     *
     * @param position
     * @param s seat
     */
    @Override
    public void bindData(int position, Seat s) {
        // Base binding runs first so the adjustments below overwrite whatever it set. A null seat
        // stops right after it.
        super.bindData(position, s);

        if (null == s) {
            return;
        }

        // Type 1 marks a host seat. The badge is made visible in case the base left it hidden.
        // Template 6 selects the voice-live badge, and any other template selects the standard
        // one.
        if (s.getType() == 1) {// 如果坐位是主持人的
            if (ivRole.getVisibility() != VISIBLE) {
                ivRole.setVisibility(VISIBLE);
            }
            if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
                ivRole.setImageResource(R.drawable.chatroom_icon_compere_voice_live_jy);
            }else {
                ivRole.setImageResource(R.drawable.chatroom_icon_compere_jy);
            }
        }

        // INVISIBLE rather than GONE keeps the name's space, so the layout keeps its size when the
        // seat is empty.
        if(s.isNoUser()) {
            if(tvName != null && tvName.getVisibility() == VISIBLE)
                tvName.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view_4_match_compere, this, true);
    }

    public SeatView4MatchCompere(Context context) {
        super(context);
    }

    public SeatView4MatchCompere(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatView4MatchCompere(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeatView4MatchCompere(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
