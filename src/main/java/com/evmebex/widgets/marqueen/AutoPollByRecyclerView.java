/*
 * Subclass of AutoPollRecyclerView that adds no behaviour of its own. Each of its three
 * constructors passes its arguments straight to the matching superclass constructor, so layouts
 * and code can create it under this name.
 */
package com.evmebex.widgets.marqueen;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evmebex.widgets.AutoPollRecyclerView;

/**
 * Marquee list of the room banners: a horizontal AutoPollRecyclerView.
 */
public class AutoPollByRecyclerView extends AutoPollRecyclerView {

    public AutoPollByRecyclerView(Context context) {
        super(context);
    }

    public AutoPollByRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollByRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
