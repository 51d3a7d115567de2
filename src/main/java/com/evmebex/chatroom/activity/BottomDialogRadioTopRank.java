/*
 * Tab pager dialog with three rank pages. Each page is a ChatRoomBottomRadioRankFragment built
 * from its position and the room id that the base class reads from the arguments.
 */
package com.evmebex.chatroom.activity;

import android.support.v4.app.Fragment;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomBottomRadioRankFragment;

/**
 * The radio room's ranks (day, week and all time) in a bottom sheet; needs the "chatRoomId"
 * argument.
 */
public class BottomDialogRadioTopRank extends BottomTabPagerDialog {

    @Override
    protected CharSequence[] getTitles() {
        return new CharSequence[]{ResUtil.getString(R.string.chat_room_rank_day), ResUtil.getString(R.string.chat_room_rank_week),
                ResUtil.getString(R.string.roomcore_rank_total)};
    }

    @Override
    protected Fragment createPage(int position, long chatRoomId) {
        // Positions 0, 1 and 2 match the day, week and total titles, in that order.
        return ChatRoomBottomRadioRankFragment.newInstance(position, chatRoomId);
    }
}
