/*
 * Control surface a refresh layout gives its listeners to end a refresh or load and toggle either
 * feature.
 */
package com.evmebex.refresh.lib.api;

/**
 * What refresh and load-more listeners are handed: ends the running refresh or load.
 */
public interface RefreshHandle {

    void finishRefresh();

    void finishLoadMore();

    /** Ends the load and stops further loads until resetNoMoreData. */
    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();

    void autoRefresh();

    void setEnableRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);
}
