/*
 * Process-wide flag that marks whether an offline sync is in progress. start and stop only set the
 * flag and keep no count, so one stop ends any number of starts.
 */
package com.evmebex.im.sdk.support;

/**
 * 离线消息同步状态: 服务端下发离线消息时 start, 下发完成后 stop
 */
public class SyncController {

    private static SyncController instance;

    private volatile boolean syncing;

    private SyncController() {
    }

    public synchronized static SyncController getInstance() {
        if (instance == null) {
            instance = new SyncController();
        }
        return instance;
    }

    public void start() {
        syncing = true;
    }

    public void stop() {
        syncing = false;
    }

    public boolean isSyncing() {
        return syncing;
    }
}
