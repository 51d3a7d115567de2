/*
 * Smooth scroller built with no arguments, which passes a null context to its base. It centres the
 * target view and uses a speed factor of 100 / densityDpi.
 */
package com.evmebex.chatroom.wheel;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 重写了calculateSpeedPerPixel改变原控件速度
 */
public class RecviewScroller extends BaseSmoothScroller {

    protected RecviewScroller() {
        super(null);
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        return super.calculateTimeForScrolling(dx);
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
        // At 320 dpi this gives 100 / 320 = 0.3125.
        return 100f / (float) displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // snap to start
        return -1;
    }
}
