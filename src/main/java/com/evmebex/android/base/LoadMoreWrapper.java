/*
 * Wraps an adapter and appends one load-more row after its items once a row View or layout id is
 * set. The last loadState chooses how that row is drawn when it is bound, and a tap on its
 * load_layout calls the listener. Positions before the row pass straight to the inner adapter. In
 * grids and staggered grids the row fills the whole width.
 */
package com.evmebex.android.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 *  加载更多
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The inner adapter must not use this value as a view type, or its rows would be built as
     * load-more rows.
     */
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    private RecyclerView.Adapter innerAdapter;
    private OnLoadMoreListener loadMoreListener;
    private int loadMoreLayoutId;
    private View loadMoreView;
    /**
     * 1 shows loading, 2 shows no more data and 0 resets; any other value leaves the row as it was
     * last drawn. Starts at 0.
     */
    private int loadState;

    public LoadMoreWrapper(RecyclerView.Adapter rvAdapter) {
        innerAdapter = rvAdapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
    }

    public void setLoadMoreLayoutId(int layoutId) {
        loadMoreLayoutId = layoutId;
    }

    /**
     * Takes effect when the load-more row is bound next.
     */
    public void setLoadState(int state) {
        loadState = state;
    }

    private boolean hasLoadMore() {
        // A layout id of 0 counts as none.
        return loadMoreView != null || loadMoreLayoutId != 0;
    }


    private boolean isLoadMorePosition(int position) {
        // With a load-more row the count is one more than the inner count, so in range only the
        // last position matches: 10 items give 11 positions, and position 10 is the row.
        return hasLoadMore() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return TYPE_LOAD_MORE;
        }
        return innerAdapter.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // A given View wins over a layout id and is reused as it is; otherwise the layout is
            // inflated into a new holder.
            return loadMoreView != null ? MoreViewHolder.create(parent.getContext(), loadMoreView) : MoreViewHolder.create(parent.getContext(), parent, loadMoreLayoutId);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            MoreViewHolder moreHolder = (MoreViewHolder) holder;
            switch (loadState) {
                case 1:
                    moreHolder.showLoading();
                    break;
                case 2:
                    moreHolder.showNoMoreData();
                    break;
                case 0:
                    moreHolder.resetState();
                    break;
                default:
                    break;
            }
            // Set on every bind; the listener field is read at tap time, so a listener set later
            // still takes effect.
            moreHolder.loadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridSpanHelper.attachWithSpan(innerAdapter, recyclerView, new GridSpanHelper.SpanSizeCallback() {
            @Override
            public int resolveSpan(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originLookup, int position) {
                if (isLoadMorePosition(position)) {
                    return layoutManager.getSpanCount();
                }
                if (originLookup != null) {
                    // No shift is needed because the load-more row comes after every inner
                    // position.
                    return originLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isLoadMorePosition(position)) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasLoadMore() ?1:0);
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
