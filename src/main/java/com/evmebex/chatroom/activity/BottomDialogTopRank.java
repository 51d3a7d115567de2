/*
 * Tab pager dialog with two rank pages. Each is a ChatRoomBottomRankFragment for its position and
 * the room id that the base class takes from the arguments.
 */
package com.evmebex.chatroom.activity;

import android.support.v4.app.Fragment;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomBottomRankFragment;

/**
 * The room's contribution ranks (day and week) in a bottom sheet; needs the "chatRoomId"
 * argument.
 */
public class BottomDialogTopRank extends BottomTabPagerDialog {

    @Override
    protected CharSequence[] getTitles() {
        return new CharSequence[]{ResUtil.getString(R.string.chat_room_rank_day), ResUtil.getString(R.string.chat_room_rank_week)};
    }

    @Override
    protected Fragment createPage(int position, long chatRoomId) {
        // Positions 0 and 1 match the day and week titles.
        return ChatRoomBottomRankFragment.newInstance(position, chatRoomId);
    }
}
