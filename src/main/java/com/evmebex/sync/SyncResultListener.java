package com.evmebex.sync;

import com.evmebex.base.config.SyncResult;

/**
 * 同步结果接口
 */
public interface SyncResultListener {

    /**
     * 同步结果通知
     * @param syncResult {@link com.evmebex.base.config.SyncResult}
     */
    public void onSyncResult(SyncResult syncResult);
}
