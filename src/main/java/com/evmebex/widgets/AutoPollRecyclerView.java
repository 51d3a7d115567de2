/*
 * Scrolls itself by STEP pixels on both axes every TIME_AUTO_POLL milliseconds through a
 * self-reposting Runnable gated by the running flag; start and stop toggle the flag and the posted
 * task.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that scrolls on its own, a few pixels each frame, between start() and stop().
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 16 ms is about one frame at 60 Hz, so with STEP 2 the list moves about 125 pixels per
     * second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Scrolling both axes lets the same task serve either orientation; the layout
                // manager ignores the axis it cannot scroll.
                scrollBy(STEP, STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        if (running) {
            // Stopping first removes any posted task, so repeated start calls never run two chains
            // at once.
            stop();
        }
        running = true;
        postDelayed(pollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching ends the loop; after reattaching, the owner must call start again.
        stop();
        super.onDetachedFromWindow();
    }
}
