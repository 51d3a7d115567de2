/*
 * Tab pager dialog with three fan tier pages, one ChatRoomBottomDialogRadioPayFragment per
 * position. It can open on the tier that matches a tapped fan seat. Because setSeatId may run
 * before the view pager exists, the seat is stored and the tier is applied both when it is set and
 * again in onStart.
 */
package com.evmebex.chatroom.activity;

import android.support.v4.app.Fragment;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomBottomDialogRadioPayFragment;

/**
 * Buying a fan tier of the radio room's host: one page a tier (high, middle, low). A fan seat
 * that was tapped opens its own tier.
 */
public class BottomDialogRadioPay extends BottomTabPagerDialog {

    private static final int FIRST_FAN_SEAT = 7;

    /**
     * -1 means no seat; it maps to tier -8, which selectSeatTier ignores.
     */
    private int seatId = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.roomcore_dialog_radio_pay;
    }

    @Override
    protected CharSequence[] getTitles() {
        return new CharSequence[]{ResUtil.getString(R.string.chat_room_radio_fan_privilege_0),
                ResUtil.getString(R.string.chat_room_radio_fan_privilege_1),
                ResUtil.getString(R.string.chat_room_radio_fan_privilege_2)};
    }

    @Override
    protected Fragment createPage(int position, long chatRoomId) {
        // The room id is not used by these pages; only the tier position is.
        return ChatRoomBottomDialogRadioPayFragment.newInstance(position);
    }

    /**
     * The fan seat that was tapped: seats 7, 8 and 9 are the tiers 0, 1 and 2. May come after
     * show(), before or after the pages exist.
     */
    public void setSeatId(int seatId) {
        this.seatId = seatId;
        selectSeatTier();
    }

    @Override
    public void onStart() {
        super.onStart();
        selectSeatTier();
    }

    private void selectSeatTier() {
        // Seat 8 gives tier 1. Seats outside 7..9 give tiers outside 0..2 and leave the current
        // page unchanged.
        int tier = seatId - FIRST_FAN_SEAT;
        if (viewPager != null && tier >= 0 && tier < getTitles().length) {
            viewPager.setCurrentItem(tier);
        }
    }
}
