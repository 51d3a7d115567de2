package com.evmebex.refresh.lib.listener;

/**
 * LoadMoreListener under the name the search and news screens use.
 */
public interface OnLoadMoreListener extends LoadMoreListener {
}
