/*
 * Supplies the quick-adapter load-more footer with its layout and the ids of its three state views
 * (loading, load failed and load ended), all taken from the chat room resources.
 */
package com.evmebex.chatroom.widgets;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.evmebex.chatroom.R;

public class ChatRoomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.chat_room_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
