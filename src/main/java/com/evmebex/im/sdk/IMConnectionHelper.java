/*
 * Static entry points that forward connection work to singletons: connecting, sending, heartbeats
 * and closing go to PushConnectionManager, while device binding and unbinding go to HttpExecutor.
 * connectWithConfigHost reads the host from stored config at call time, so a host must be stored
 * before it is called. destroy releases the connection, then cancels pending HTTP work, then
 * releases the database.
 */
package com.evmebex.im.sdk;

import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.util.IMConfigToolkit;

public class IMConnectionHelper {
    public static void connectWithConfigHost() {
        SocketHost socketHost = IMConfigToolkit.getSocketHost();
        PushConnectionManager.getInstance().connect(socketHost);
    }

    public static void sendMessage(IMMessage message) {
        PushConnectionManager.getInstance().sendMessage(message);
    }

    public static void stopConnection() {
        PushConnectionManager.getInstance().closeSession();
    }

    public static void destroy() {
        PushConnectionManager.getInstance().release();
        HttpExecutor.getInstance().cancelAll();
        DatabaseManager.getInstance().release();
    }

    public static void sendHeartbeat() {
        PushConnectionManager.getInstance().sendHeartbeat();
    }

    public static void unbindDevice() {
        HttpExecutor.getInstance().unbindDevice();
    }

    public static void bindDevice(String deviceCode) {
        HttpExecutor.getInstance().bindDevice(deviceCode, false);
    }
}
