package com.evmebex.sync;

/**
 * 同步状态监听
 */
public interface SyncStateListener {
    /**
     * 同步开始回调
     */
    public void onSyncStart();

    /**
     * 同步结束回调
     */
    public void onSyncEnd();
}
