/*
 * RecyclerView decoration that gives every item the same spacing on the left, right and bottom,
 * and on top only for the item at layout position 0, so gaps between rows are never doubled.
 */
package com.evmebex.chatroom.adapter.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecorationChatRoom extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecorationChatRoom(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
