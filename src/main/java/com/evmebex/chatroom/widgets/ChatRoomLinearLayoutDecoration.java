/*
 * Spaces the items of a vertical list: each item gets bottomSpacing below it and horizontalSpacing
 * on both sides. Horizontal lists get no offsets.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;

public class ChatRoomLinearLayoutDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int bottomSpacing;
    private boolean zeroFirstTop;

    public ChatRoomLinearLayoutDecoration(int horizontalSpacing, int bottomSpacing, boolean zeroFirstTop) {
        this.horizontalSpacing = horizontalSpacing;
        this.bottomSpacing = bottomSpacing;
        this.zeroFirstTop = zeroFirstTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a WrapContentLinearLayoutManager; any other manager throws ClassCastException.
        WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // zeroFirstTop only touches the first item; no item gets a top offset assigned
            // elsewhere in this method.
            if (parent.getChildAdapterPosition(view) == 0 && zeroFirstTop) {
                outRect.top = 0;
            }
            // Because only the bottom is set, the gap between consecutive items equals
            // bottomSpacing.
            outRect.bottom = bottomSpacing;
            outRect.left = outRect.right = horizontalSpacing;
        }
    }
}
