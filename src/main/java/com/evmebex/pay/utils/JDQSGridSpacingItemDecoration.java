package com.evmebex.pay.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Offsets items in a grid so that every column gets the same total width, with optional outer
 * margins.
 */
public class JDQSGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//间距
    private int spanCount;//列数
    private boolean includeEdge;//边距

    public JDQSGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes items fill the grid row by row, so that position % spanCount gives the column.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30. Each
        // column then loses 40, and the outer edges get the full 30.
        if (includeEdge) {
            // The multiply happens before the divide in integer math, so the rounding stays
            // consistent from column to column.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top margin. Every row gets a bottom margin.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0.
            // Each column loses 20, and the outer edges get none.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // The first row has no top offset. Later rows are spaced from the row above.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }

    }
}
