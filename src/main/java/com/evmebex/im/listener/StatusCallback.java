package com.evmebex.im.listener;

/**
 * 服务器连接状态相关的回调接口
 */
public interface StatusCallback {

    /**
     * 连接服务器
     */
    void onConnected();

    /**
     * 退出服务器
     */
    void onDisconnected();

    /**
     * Receives a numeric status code; its meaning is defined by the caller.
     */
    void onCode(int code);

    void onTimedEvent(String type, long timedEvent);

    void onReset();
}
