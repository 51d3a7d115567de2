/*
 * Adds top spacing to adapter positions 0 and 1 and bottom spacing to the last two positions; all
 * other items get no offset.
 */
package com.evmebex.chatroom.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutTopBottomDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent == null){
            return;
        }
        // With fewer than four items, one position can receive both offsets. For example, with two
        // items, both get top and bottom spacing.
        if(parent.getChildAdapterPosition(view) == 0||parent.getChildAdapterPosition(view) == 1){
            outRect.top=spacing;
        }
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1||parent.getChildAdapterPosition(view) ==  parent.getAdapter().getItemCount()-2){
            outRect.bottom=spacing;
        }

    }
}
