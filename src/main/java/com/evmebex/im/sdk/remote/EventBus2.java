/*
 * Holds the single callback the UI process registered, so the push service can reach it.
 */
package com.evmebex.im.sdk.remote;

import com.evmebex.im.sdk.IMPushRemote;

/**
 * 推送服务到界面进程的回调总线: 保存界面进程注册的回调
 */
public class EventBus2 {

    private static EventBus2 instance;

    /**
     * volatile, so a callback set or cleared on one binder thread is seen by the other threads.
     */
    private volatile IMPushRemote callback;

    private EventBus2() {
    }

    public synchronized static EventBus2 getInstance() {
        if (instance == null) {
            instance = new EventBus2();
        }
        return instance;
    }

    public IMPushRemote getCallback() {
        return callback;
    }

    public void register(IMPushRemote callback) {
        this.callback = callback;
    }

    public void unregister(IMPushRemote callback) {
        IMPushRemote current = this.callback;
        // Compares binders, not proxy objects, and clears the callback only when the caller owns
        // the current registration.
        if (current != null && callback != null && current.asBinder() == callback.asBinder()) {
            this.callback = null;
        }
    }

    public void release() {
        callback = null;
    }
}
