/*
 * A RecyclerView that shows an optional empty view and an optional refresh layout in opposite
 * states, depending on whether its adapter has items. An adapter data observer re-runs the check
 * after data changes. setAdapter moves that observer from the old adapter to the new one.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class MyRecyclerView extends RecyclerView {

    private static final String TAG = "hiwhitley";
    private View emptyView;
    /**
     * Only whole-data changes, inserts and removals are observed, since these are the events that
     * can change the item count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    private void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter exist. With zero items the empty
        // view shows and the refresh layout hides; with one or more items it is the reverse.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            if (xRefreshLayout != null)
                xRefreshLayout.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter stops its later updates from changing this list's
        // views.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        checkIfEmpty();
    }

    private EvmeBexRefreshLayout xRefreshLayout;

    /**
     * Does not run the check, so this layout's visibility first changes at the next adapter event,
     * setAdapter or setEmptyView; set it before those to get the right state at once.
     */
    public void setxRefreshLayout(EvmeBexRefreshLayout xRefreshLayout) {
        this.xRefreshLayout = xRefreshLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
