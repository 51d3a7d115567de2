/*
 * Draws the theme's list divider drawable beside the children of a RecyclerView. In orientation 1
 * it is a strip under each row, and in orientation 0 a strip to the right of each item. The
 * drawable is read once in the constructor, onDraw picks the drawing routine from the stored
 * orientation, and getItemOffsets reserves space only in orientation 0.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a single attribute, so the divider drawable sits at index 0 of the TypedArray obtained
     * from it.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    /**
     * Throws IllegalArgumentException through setOrientation when orientation is neither 0 nor 1.
     * The TypedArray is recycled right after the drawable is read, as the framework expects.
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        this.divider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if ((orientation != 0) && (orientation != 1))
            throw new IllegalArgumentException("invalid orientation");
        this.orientation = orientation;
    }

    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Orientation 1 draws under each child; the only other value setOrientation accepts, 0,
        // draws to the right of each child.
        if (this.orientation == 1) {
            drawVertical(canvas, parent);
            return;
        }
        drawHorizontal(canvas, parent);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int width = parent.getWidth();
        int paddingRight = parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int index = 0;
        while (true) {
            if (index >= childCount)
                return;
            View child = parent.getChildAt(index);
            // Starts the strip just below the child's bottom margin. For example, a child with
            // bottom 200 and bottomMargin 4 and a 2px drawable gets bounds 204 to 206, across the
            // parent's width inside its left and right padding.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            // the last child gets a divider of zero height
            int bottom = index == childCount - 1 ? top : this.divider.getIntrinsicHeight() + top;
            this.divider.setBounds(left, top, width - paddingRight, bottom);
            this.divider.draw(canvas);
            index++;
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // The horizontal divider is limited by the parent's height and padding.
        int top = parent.getPaddingTop();
        int height = parent.getHeight();
        int paddingBottom = parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        int index = 0;
        while (index < childCount) {
            View child = parent.getChildAt(index);
            int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            // The strip's width is taken from the drawable's intrinsic height.
            int right = left + this.divider.getIntrinsicHeight();
            // Spans the parent's height minus its top and bottom padding.
            this.divider.setBounds(left, top, right, height - paddingBottom);
            this.divider.draw(canvas);
            index++;
        }
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Orientation 1 reserves no space, so the strips are drawn over whatever lies below each
        // child. Orientation 0 adds the drawable's intrinsic width to each item's right side.
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
    }
}
