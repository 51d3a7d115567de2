/*
 * Holds only the abstract adapter base and its EmptyViewHolder, which wraps whatever row view it
 * is given and adds no fields or binding of its own.
 */
package com.evmebex.widgets.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the adapters whose rows are grouped in {@link Section}s.
 */
public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for the rows a section binds nothing to (its default loading, failed, header and
     * footer rows).
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
