/*
 * Fits ChatRoomFragment with a SeatsLayout4NewNorm seat view and the activity_chat_room_4_new_norm
 * layout, and leaves the rest of the room's behaviour to the parent.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.widgets.SeatsLayout4NewNorm;
import com.evmebex.refresh.lib.api.DensityHelper;

/**
 * 新版普通模式聊天房
 */
public class ChatRoom4NewNormFragment extends ChatRoomFragment {

    /**
     * Adds the seat view to topLayout, placed below tvCongaiValue and pulled up by a -50dp top
     * margin, using DensityHelper for the conversion.
     */
    @Override
    protected void sendRoomSubscribe() {
        seatView = new SeatsLayout4NewNorm(getContext());
        ((SeatsLayout4NewNorm) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        params.topMargin = DensityHelper.dp2px(-50);
        topLayout.setLayoutParams(params);
        topLayout.addView((SeatsLayout4NewNorm) seatView);
    }

    @Override
    public void releaseRoomResources() {
        super.releaseRoomResources();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_new_norm;
    }
}
