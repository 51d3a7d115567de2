/*
 * Draws divider drawables around RecyclerView grid cells and reserves space for them.
 * getItemOffsets uses getSpanCount and isLastColumn to decide whether a cell gets right-hand space
 * as well as bottom space; onDraw then paints a horizontal strip below and a vertical strip to the
 * right of every attached child. Both drawables are loaded once per decoration from the
 * application context and are re-bounded for each child as it is drawn.
 */
package com.evmebex.android.regroup.decprate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable horizontalDivider = ResUtil.getDrawable(
            AppMaster.getInstance().getAppContext(),
            R.drawable.img_theme_horizontal_divider);
    private Drawable verticalDivider = ResUtil.getDrawable(
            AppMaster.getInstance().getAppContext(),
            R.drawable.img_theme_vertical_divider);

    public DividerGridItemDecoration(Context context) {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画出水平分割线
        drawHorizontalDividers(c, parent);
        //画出垂直分割线
        drawVerticalDividers(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for any other layout manager; isLastColumn then returns false without using it,
        // so each item gets both offsets.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The horizontal strip runs half a vertical-divider width past the child's right edge,
            // which is where the vertical strip starts; with width 4 and child right 100 it ends
            // at 102.
            final int right = child.getRight() + params.rightMargin + verticalDivider.getIntrinsicWidth()/2;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + horizontalDivider.getIntrinsicHeight();

            horizontalDivider.setBounds(left, top, right, bottom);
            horizontalDivider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            // Extending the bottom by the horizontal divider height makes the vertical strip run
            // down through the gap below the cell, so the two strips meet.
            final int bottom = child.getBottom() + params.bottomMargin + horizontalDivider.getIntrinsicHeight();
            // The vertical strip spans from half a divider width past the child to one and a half
            // widths beyond that: width 4 and child right 100 give left 102 and right 108.
            final int left = child.getRight() + params.rightMargin + verticalDivider.getIntrinsicWidth()/2;
            final int right = left + verticalDivider.getIntrinsicWidth() + verticalDivider.getIntrinsicWidth()/2;

            verticalDivider.setBounds(left, top, right, bottom);
            verticalDivider.draw(c);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            // Decides by adapter position alone: with spanCount 3, positions 2, 5 and 8 count as
            // last column.
            if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                // Rounds the item count down to a whole number of spans: 10 items with spanCount 3
                // gives 9, so only position 9 is treated as last; with 9 items no position
                // qualifies.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                // 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * RecyclerView's default four-argument getItemOffsets calls this overload with the view's
     * layout position, which then serves as pos in isLastColumn.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Counts adapter items, not attached children, so an adapter must be set on parent before
        // layout runs.
        int childCount = parent.getAdapter().getItemCount();
        if (isLastColumn(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, horizontalDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, verticalDivider.getIntrinsicWidth(),
                    horizontalDivider.getIntrinsicHeight());
        }
    }
}
