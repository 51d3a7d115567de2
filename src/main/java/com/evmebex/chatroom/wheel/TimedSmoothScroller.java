/*
 * Centring smooth scroller with a speed factor of 150 / densityDpi. It can report each computed
 * scroll duration, together with the target adapter position, to an OnScrollTimeListener.
 */
package com.evmebex.chatroom.wheel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

class TimedSmoothScroller extends BaseSmoothScroller {

    interface OnScrollTimeListener {
        void onScrollTime(int position, int time);
    }

    @Nullable
    private OnScrollTimeListener scrollTimeListener;

    TimedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        int time= super.calculateTimeForScrolling(dx);
        if(scrollTimeListener!=null){
            scrollTimeListener.onScrollTime(getTargetPosition(),time);
        }
        return time;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // The base distance is shifted by half the layout width less half the view width, which
        // centres the target; without a LayoutManager the base value stands.
        if (layoutManager != null) {
            return super.calculateDxToMakeVisible(view, snapPreference)
                    + layoutManager.getWidth() / 2 - view.getWidth() / 2;
        }
        return super.calculateDxToMakeVisible(view, snapPreference);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 480 dpi this gives 150 / 480 = 0.3125.
        return 150f / (float) displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // snap to start
        return -1;
    }

}
