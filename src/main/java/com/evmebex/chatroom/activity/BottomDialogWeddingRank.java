/*
 * Tab pager dialog with two wedding rank pages. Each is a ChatRoomBottomWeddingRankFragment for
 * its position and the room id that the base class reads from the arguments.
 */
package com.evmebex.chatroom.activity;

import android.support.v4.app.Fragment;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomBottomWeddingRankFragment;

/**
 * The wedding room's ranks (heat, and blessings for the couple) in a bottom sheet; needs the
 * "chatRoomId" argument.
 */
public class BottomDialogWeddingRank extends BottomTabPagerDialog {

    @Override
    protected CharSequence[] getTitles() {
        return new CharSequence[]{ResUtil.getString(R.string.roomcore_wedding_rank_hot), ResUtil.getString(R.string.roomcore_wedding_rank_bless)};
    }

    @Override
    protected Fragment createPage(int position, long chatRoomId) {
        // Position 0 is the heat page and 1 is the blessing page, in title order.
        return ChatRoomBottomWeddingRankFragment.newInstance(position, chatRoomId);
    }
}
