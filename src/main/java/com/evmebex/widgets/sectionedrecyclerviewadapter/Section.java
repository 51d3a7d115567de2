/*
 * Base class for one block of a sectioned RecyclerView list. Subclasses supply the loaded item
 * count, the loaded view holder and its binding, while the base chooses the block's rows from its
 * state. getItemCount adds one row each for an optional header and footer to either the content
 * count when LOADED or a single placeholder row when LOADING or FAILED, and bindItem routes a row
 * to the bind method matching the state. The package-private fields are left at their defaults by
 * this class, and the final getters only read them.
 */
package com.evmebex.widgets.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Represents a section of data in a {@link SectionedRecyclerViewAdapter}.
 */
public abstract class Section {
    /**
     * Starts as LOADED, so a new section shows getContentCount rows.
     */
    private State state = State.LOADED;
    /**
     * A new section is visible and has neither header nor footer, so it adds no extra rows.
     */
    boolean visible = true;
    boolean header = false;
    boolean footer = false;
    Integer startPosition;
    Integer endPosition;
    int count;
    private Integer headerIndex;
    private Integer footerIndex;

    /**
     * Package-private, so only classes in this package can subclass Section.
     */
    Section() {
    }

    public final State getState() {
        return this.state;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isHeader() {
        return this.header;
    }

    public final boolean isFooter() {
        return this.footer;
    }

    public final Integer getStartPosition() {
        return this.startPosition;
    }

    public final Integer getEndPosition() {
        return this.endPosition;
    }

    public final int getCount() {
        return this.count;
    }

    public final Integer getHeaderIndex() {
        return this.headerIndex;
    }

    public final Integer getFooterIndex() {
        return this.footerIndex;
    }

    public final void bindItem(RecyclerView.ViewHolder viewHolder, int itemPosition, int positionInSection) {
        // positionInSection and itemPosition reach only bindLoaded; the loading and failed rows
        // get just the holder.
        switch (this.state) {
            case LOADING:
                this.bindLoading(viewHolder);
                break;
            case LOADED:
                this.bindLoaded(viewHolder, itemPosition, positionInSection);
                break;
            case FAILED:
                this.bindFailed(viewHolder);
                break;
            default:
                // Unreachable for the three State constants; it only fires if a new constant is
                // added without a case here.
                throw new IllegalStateException("Invalid state");
        }

    }

    public final int getItemCount() {
        // getContentCount is consulted only in LOADED, and its value is ignored while LOADING or
        // FAILED.
        int variableItemCount = 0;
        switch (this.state) {
            case LOADING:
            case FAILED:
                variableItemCount = 1;
                break;
            case LOADED:
                variableItemCount = this.getContentCount();
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }

        // For example LOADED with 5 content items, a header and no footer gives 5 + 1 + 0 = 6,
        // while FAILED with both header and footer gives 1 + 1 + 1 = 3.
        return variableItemCount + (this.header ? 1 : 0) + (this.footer ? 1 : 0);
    }

    /**
     * The loading, failed, header and footer holders default to a bare EmptyViewHolder wrapping
     * the given view; a subclass overrides them to get its own holder type.
     */
    public RecyclerView.ViewHolder createLoadingViewHolder(View itemView) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(itemView);
    }

    public RecyclerView.ViewHolder createFailedViewHolder(View itemView) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(itemView);
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(View itemView) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(itemView);
    }

    public RecyclerView.ViewHolder createFooterViewHolder(View itemView) {
        return new SectionedRecyclerViewAdapter.EmptyViewHolder(itemView);
    }

    /**
     * The only holder a subclass must create: the one used for content rows in LOADED state.
     */
    public abstract RecyclerView.ViewHolder createLoadedViewHolder(View view);

    /**
     * These hooks do nothing by default. bindItem calls bindLoading and bindFailed, while
     * onBindEmpty and onViewAttached are not called from this class.
     */
    public void bindLoading(RecyclerView.ViewHolder holder) {
    }

    public void bindFailed(RecyclerView.ViewHolder holder) {
    }

    public void onBindEmpty(RecyclerView.ViewHolder holder, int position) {
    }

    public abstract void bindLoaded(RecyclerView.ViewHolder holder, int itemPosition, int positionInSection);

    /**
     * Number of content rows, excluding header and footer.
     */
    public abstract int getContentCount();

    public void onViewAttached(RecyclerView.ViewHolder holder) {
    }

    public enum State {
        LOADING,
        LOADED,
        FAILED
    }
}
