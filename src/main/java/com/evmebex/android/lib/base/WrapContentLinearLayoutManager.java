/*
 * Lays out a RecyclerView exactly as LinearLayoutManager does, but when a layout pass throws
 * IndexOutOfBoundsException it logs the exception and returns instead of letting the exception
 * escape.
 */
package com.evmebex.android.lib.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evmebex.android.lib.utils.LogUtils;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when
 * an adapter's data changes under a layout pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught, and other exceptions still propagate. The
            // interrupted pass is not retried here.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.showException(e);
        }
    }
}
