/*
 * Base class for IM event receivers; every callback does nothing by default, so subclasses
 * override only the events they need.
 */
package com.evmebex.im.sdk.event;

import android.net.NetworkInfo;

import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.ErrorCode;

/**
 * IM 事件监听; 按 getPriority() 从高到低通知
 */
public abstract class IMListener {

    public void onConnectDone(boolean connected, boolean reconnect, Exception exception) {
    }

    public void onLoginDone(boolean login_success, boolean re_login, boolean run_on_ui_thread, int error_type, String error_info) {
    }

    /**
     * @return true-消息已处理, 不再通知后面的监听
     */
    public boolean onMessageReceived(IMMessage message) {
        // Returning false by default lets the message continue to lower-priority listeners.
        return false;
    }

    public void onMessageSent(boolean success, IMMessage message, Exception exception) {
    }

    public void onNetworkChanged(NetworkInfo info) {
    }

    public void onConnectionStopped(boolean stopAll) {
    }

    public void onReady() {
    }

    public void onError(ErrorCode errorCode, String errorMessage) {
    }

    public void onException(Exception exception) {
    }

    /**
     * Higher values are notified first; equal priorities keep registration order because the list
     * sort is stable.
     */
    public int getPriority() {
        return 0;
    }
}
