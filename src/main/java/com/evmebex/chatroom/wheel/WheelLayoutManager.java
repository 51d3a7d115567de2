/*
 * Lays the wheel out as a horizontal row and tracks which adapter position sits closest to the
 * middle. A programmatic smooth scroll selects its target at once, and each time scrolling goes
 * idle the centred child is selected again. select() reports only real changes, so the two paths
 * never announce the same position twice. Touch scrolling follows the WheelConfig's enabled flag.
 */
package com.evmebex.chatroom.wheel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the gift wheel out in a row; the item at the centre is the selected one. A scroll to a
 * position centres it (TimedSmoothScroller); when scrolling settles the centred item is reported.
 */
public class WheelLayoutManager extends LinearLayoutManager {
    private final WheelConfig config;
    private OnItemSelectedListener itemSelectedListener;
    private OnScrollSettledListener scrollSettledListener;
    /**
     * Starts at NO_POSITION, so the first select() always reaches the listener.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public WheelLayoutManager(Context context, WheelConfig config) {
        super(context, HORIZONTAL, false);
        this.config = config;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnScrollSettledListener(OnScrollSettledListener listener) {
        this.scrollSettledListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public boolean canScrollHorizontally() {
        return config.isEnabled() && super.canScrollHorizontally();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TimedSmoothScroller scroller = new TimedSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
        // The target is selected before the scroll runs; when the scroll settles, the centred
        // child is normally the same position and select() returns early.
        select(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        int center = centerPosition();
        if (center != RecyclerView.NO_POSITION) {
            select(center);
        }
        // Called on every idle state, even when the selection did not change.
        if (scrollSettledListener != null) {
            scrollSettledListener.onSettled();
        }
    }

    /** The adapter position of the child nearest the middle, or NO_POSITION. */
    private int centerPosition() {
        // Uses the full width, padding included. Example: a width of 1080 gives 540; a child from
        // 500 to 700 has middle 600 and distance 60. The strict < below keeps the earlier child on
        // ties.
        int middle = getWidth() / 2;
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childMiddle - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    private void select(int position) {
        if (position == selectedPosition) return;
        selectedPosition = position;
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(position);
        }
    }
}
