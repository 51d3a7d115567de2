/*
 * Smooth scroller that lands its target centred in the layout, using a per-pixel speed factor of
 * 400 / densityDpi.
 */
package com.evmebex.chatroom.wheel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

class FastWheelScroller extends BaseSmoothScroller {

    FastWheelScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            return super.calculateDxToMakeVisible(view, snapPreference)
                    + layoutManager.getWidth() / 2 - view.getWidth() / 2;
        }
        return super.calculateDxToMakeVisible(view, snapPreference);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

        return 400f / (float) displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // snap to start
        return -1;
    }
}
