/*
 * Makes headers and footers of a SectionedRecyclerViewAdapter take a whole row in a grid while
 * each item takes one cell, by asking the adapter's position flags.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.GridLayoutManager;

public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager gridLayoutManager = null;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (this.adapter.isHeaderPosition(position) || this.adapter.isFooterPosition(position)) {
            // With a span count of 3, a header fills its row and the items below it sit three per
            // row.
            return this.gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
