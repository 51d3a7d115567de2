/*
 * Reports whether a RecyclerView is scrolled to the end of its vertical content.
 */
package com.evmebex.android.lib.utils;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // For example, extent 400 plus offset 600 reaches range 1000, so the result is true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }
}
