/*
 * Callbacks the touch helper passes to the adapter when an item is moved, dismissed, selected or
 * released.
 */
package com.evmebex.android.lib.adapter.drag;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    void onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder target);
    void onItemDissmiss(RecyclerView.ViewHolder viewHolder);
    void onItemSelect(RecyclerView.ViewHolder viewHolder);
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
