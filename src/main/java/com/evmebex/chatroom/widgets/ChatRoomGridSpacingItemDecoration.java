/*
 * Adds spacing around the items of a list laid out by a LinearLayoutManager, in either
 * orientation. Each item gets spacing on its leading side and on both cross-axis sides. The last
 * item also gets trailing spacing, so the list is padded at both ends.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChatRoomGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public ChatRoomGridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a LinearLayoutManager or a subclass; any other manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Only the last item gets a bottom offset. With verticalSpacing 8, each gap between
            // items is 8 (the next item's top) and the list also ends 8 below the last item.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = outRect.right = horizontalSpacing;
        } else {
            // The horizontal case mirrors the vertical one: left on every item, right only on the
            // last.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            outRect.left = horizontalSpacing;
            outRect.top = outRect.bottom = verticalSpacing;
        }
    }
}
