/*
 * Adds equal gaps between grid cells, given the span count and spacing, so that all columns keep
 * the same width. With includeEdge set, the outer edges also get a gap.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class JDQSGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public JDQSGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Multiplying before dividing keeps the integer shares exact. Example with 4 columns
            // and spacing 20: column 0 gets left 20 and right 5, column 1 gets 15 and 10, and
            // column 3 gets 5 and 20. Every inner gap then adds up to 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) // top edge
                outRect.top = spacing;
            outRect.bottom = spacing; // item bottom
        } else {
            // With spacing 20 and 4 columns, this gives column 0 left 0 and right 15, and column 3
            // left 15 and right 0. The outer edges stay flush, and only rows after the first get
            // top spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;


            if (position >= spanCount)
                outRect.top = spacing; // item top
        }
    }
}
