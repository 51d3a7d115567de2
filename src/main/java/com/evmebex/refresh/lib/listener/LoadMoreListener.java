/*
 * Listener called when the layout starts a load-more.
 */
package com.evmebex.refresh.lib.listener;

import com.evmebex.refresh.lib.api.RefreshHandle;

public interface LoadMoreListener {
    void onLoadMore(RefreshHandle handle);
}
