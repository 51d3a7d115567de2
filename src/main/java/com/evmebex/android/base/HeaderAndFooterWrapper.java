/*
 * Wraps an adapter and shows header views before its items and footer views after them, shifting
 * positions by the header count before calling the inner adapter. Each header's view type is its
 * key in headerViews, so onCreateViewHolder can map the type back to the stored View. Every other
 * type goes to the inner adapter, which must not use those keys. In grids, headers and footers
 * take the full row.
 */
package com.evmebex.android.base;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter innerAdapter;

    private SparseArrayCompat<View> headerViews ;

    private SparseArrayCompat<View> footerViews ;


    public HeaderAndFooterWrapper(RecyclerView.Adapter rvAdapter){
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
        innerAdapter = rvAdapter;
    }

    public void addHeaderView(View view){
        // Keys start at 100000 and follow insertion order, e.g. the first two headers get 100000
        // and 100001, so keyAt(position) returns the header at that position.
        headerViews.put(headerViews.size()+100000, view);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The holder wraps the stored View itself rather than inflating a new one.
            return ViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return this.innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Converts to a footer index: with 2 headers and 5 items, position 7 becomes 0.
            position = position - getHeaderCount() - getInnerItemCount();
            return footerViews.keyAt(position);
        }
        return this.innerAdapter.getItemViewType(position - getHeaderCount());
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are not bound; they show whatever their View already holds.
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount() ;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridSpanHelper.attachWithSpan(innerAdapter, recyclerView, new GridSpanHelper.SpanSizeCallback() {
            @Override
            public int resolveSpan(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originLookup, int position) {
                int viewType = getItemViewType(position);
                if (headerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (footerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (originLookup != null) {
                    // Inner items keep the original lookup's size, asked with the inner position;
                    // without a lookup they take one span.
                    return originLookup.getSpanSize(position - getHeaderCount());
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // Only staggered grids are changed here; in plain grids the span comes from the lookup set
        // on attach.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            GridSpanHelper.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= (getHeaderCount() + getInnerItemCount());
    }
}
