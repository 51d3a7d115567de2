/*
 * Adds bottom spacing only below the final adapter item of a RecyclerView; every other item's
 * offsets are left untouched.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutBottomDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent == null){
            return;
        }
        if(parent.getAdapter() == null){
            return;
        }
        // When the adapter has 0 items, the last index is -1. That equals the position reported
        // for a view with no adapter position.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
            outRect.bottom=spacing;
        }

    }
}
