/*
 * Gives every list item a bottom gap and a left gap of spacing pixels, except that items at even
 * positions get no left gap.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 8, position 3 gets left 8 and bottom 8, while position 2 gets left 0 and
        // bottom 8.
        outRect.left = spacing;
        outRect.bottom = spacing;

        // items at even positions (first column) get no left spacing
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
        }
    }
}
