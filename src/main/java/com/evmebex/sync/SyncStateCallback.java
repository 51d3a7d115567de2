package com.evmebex.sync;

/**
 * 同步状态回调接口
 */
public interface SyncStateCallback {

    /**
     * 同步开始回调
     */
    public void onSyncStart();

    /**
     * 同步结束回调
     */
    public void onSyncEnd();
}
