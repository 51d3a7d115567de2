/*
 * Gates both scroll axes of a LinearLayoutManager behind one flag, so the RecyclerView refuses
 * touch scrolls while the flag is false.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off (e.g. while the keyboard panel resizes
 * the list).
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true; while false, neither axis reports itself scrollable, whatever the orientation.
     */
    private boolean scrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
