/*
 * Pull-to-refresh layout that adds load-more on top of the swipe behaviour. Pulls reach
 * refreshListener through a bridge set on the base class; scrolls anywhere in the window run
 * checkLoadMore, which calls loadMoreListener once and then waits. The flags loadingMore and
 * noMoreData are the only state between the two sides, and listeners clear them through the
 * RefreshHandle methods.
 */
package com.evmebex.refresh.lib.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evmebex.refresh.lib.api.RefreshHandle;
import com.evmebex.refresh.lib.listener.LoadMoreListener;
import com.evmebex.refresh.lib.listener.RefreshListener;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;

/**
 * Pull-to-refresh container that also loads more when its content is scrolled to the end. A
 * load runs until finishLoadMore; after finishLoadMoreWithNoMoreData no further load starts until
 * resetNoMoreData.
 */
public class EvmeBexRefreshLayout extends EvmeBexSwipeRefreshLayout implements RefreshHandle {

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    /**
     * When false, checkLoadMore never calls the listener; refresh is unaffected.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Set when onLoadMore is called and cleared only by finishLoadMore or
     * finishLoadMoreWithNoMoreData, so a listener that calls neither stops all later loads.
     */
    private boolean loadingMore;
    private boolean noMoreData;

    /**
     * Kept in a field so the same instance can be removed on detach.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkLoadMore;

    public EvmeBexRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public EvmeBexRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The base class's own listener is fixed to this bridge, so refreshes reach the
        // RefreshListener set by the overload below.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(EvmeBexRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window's observer fires for any scroll in the window, not only this content, so
        // checkLoadMore must stay cheap.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the base detaches so the observer does not keep this layout alive.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child is SwipeRefreshLayout's own spinner.
            if (child.getClass().getName().endsWith("CircleImageView")) {
                continue;
            }
            return child;
        }
        return null;
    }

    /** Starts a load when the content cannot scroll further down. */
    void checkLoadMore() {
        // With no child besides the spinner there is nothing to check.
        View content = content();
        // One load at a time, none during a refresh, and none once no more data was reported.
        if (content == null || loadMoreListener == null || !loadMoreEnabled || loadingMore || noMoreData || isRefreshing()) {
            return;
        }
        // The content must have scrolled down some way and hit the end, so a list that fits on
        // screen never starts a load.
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        // Clears only the running flag; noMoreData stays as it was.
        loadingMore = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }

    @Override
    public void resetNoMoreData() {
        // Lets loads start again, for example after a refresh brings back a full list.
        noMoreData = false;
    }

    @Override
    public void autoRefresh() {
        // With refresh turned off through setEnableRefresh, nothing happens.
        if (!isEnabled()) {
            return;
        }
        // Shows the spinner and calls the listener itself, so a refresh started in code reaches
        // refreshListener as a pull does.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        // Uses the view's enabled state, which also makes autoRefresh do nothing.
        setEnabled(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }
}
