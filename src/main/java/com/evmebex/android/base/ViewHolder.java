/*
 * RecyclerView holder that keeps its context and root view and caches child views by id.
 */
package com.evmebex.android.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 *  RecyclerView.ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    private SparseArray<View> views;
    protected Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(Context context, View view) {
        return new ViewHolder(context, view);
    }

    /**
     * Searches the tree once per id, then serves the cache; a null result is stored but reads as
     * absent, so a missing id is searched again. The cast is unchecked, so asking for the wrong
     * type fails where the result is assigned.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
