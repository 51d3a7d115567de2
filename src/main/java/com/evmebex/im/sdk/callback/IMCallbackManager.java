/*
 * Passes connection, login, message and error events from the push side to every registered
 * IMListener. Each method takes a fresh copy of the listener list, ordered highest priority first.
 * Because of that, a listener that registers or unregisters during a callback does not disturb the
 * loop already in progress.
 */
package com.evmebex.im.sdk.callback;

import android.net.NetworkInfo;

import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.ErrorCode;
import com.evmebex.im.sdk.event.IMListener;
import com.evmebex.im.sdk.event.IMListenerManager;

/**
 * 把 PushManager 的事件分发给 IMListenerManager 中的监听
 */
public class IMCallbackManager {

    private static IMCallbackManager instance;

    private IMCallbackManager() {
    }

    /**
     * Created lazily on the first call; synchronized so two threads cannot each create an
     * instance.
     */
    public synchronized static IMCallbackManager getInstance() {
        if (instance == null) {
            instance = new IMCallbackManager();
        }
        return instance;
    }

    public void onNetworkChanged(NetworkInfo info) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onNetworkChanged(info);
        }
    }

    public void onConnectionStopped(boolean stopAll) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onConnectionStopped(stopAll);
        }
    }

    public void notifyReady() {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onReady();
        }
    }

    public void onConnectDone(boolean connected, boolean reconnect, Exception exception) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onConnectDone(connected, reconnect, exception);
        }
    }

    /**
     * canRetryLogin is passed as the listener's second (re_login) argument, and run_on_ui_thread
     * is always false from here.
     */
    public void onLoginResult(boolean success, boolean canRetryLogin, int errorCode, String errorMessage) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onLoginDone(success, canRetryLogin, false, errorCode, errorMessage);
        }
    }

    /**
     * 按优先级通知, 监听返回 true 时停止
     */
    public void onMessageReceived(IMMessage message) {
        // With priorities 10, 0 and -5, a 10-priority listener that returns true means the other
        // two never see the message; every other event here reaches all listeners.
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            if (listener.onMessageReceived(message)) {
                break;
            }
        }
    }

    public void onMessageSent(boolean success, IMMessage message, Exception exception) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onMessageSent(success, message, exception);
        }
    }

    /**
     * Listeners run on the caller's thread one after another, so a listener that throws stops the
     * remaining ones from being called.
     */
    public void notifyError(ErrorCode errorCode, String errorMessage) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onError(errorCode, errorMessage);
        }
    }

    public void notifyException(Exception exception) {
        for (IMListener listener : IMListenerManager.getInstance().getListeners()) {
            listener.onException(exception);
        }
    }
}
