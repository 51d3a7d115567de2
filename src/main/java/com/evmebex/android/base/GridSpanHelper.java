/*
 * Helps wrapper adapters make their extra rows span a whole grid row. attachWithSpan forwards the
 * attach to the inner adapter and, for a GridLayoutManager, replaces the span lookup with one that
 * asks the callback, passing it the lookup that was in place so ordinary items can keep their
 * sizes. setFullSpan does the same job for staggered grids, one holder at a time.
 */
package com.evmebex.android.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 *  FullSpan相关辅助类
 */
public class GridSpanHelper {

    public static void attachWithSpan(RecyclerView.Adapter adapter,
                                             RecyclerView recyclerView, final SpanSizeCallback callback ){
        // Runs first so any lookup the inner adapter installs on attach is the one captured as
        // oldLookup.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            final GridLayoutManager manager = (GridLayoutManager)layoutManager;
            final GridLayoutManager.SpanSizeLookup oldLookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    return callback.resolveSpan(manager, oldLookup, position);
                }
            });
            manager.setSpanCount(manager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder viewHolder){
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams){
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }

    }


    public interface SpanSizeCallback {
        int resolveSpan(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originLookup, int position);
    }

}
