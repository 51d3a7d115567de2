/*
 * Holds the timing and buffer settings for the socket connection as one Serializable object.
 * getDefault fills every field, while a plain new instance leaves all of them at 0. Units differ
 * by field: most are milliseconds, but heartbeatTimeout and idleTime are in seconds, so callers
 * must convert each field separately.
 */
package com.evmebex.im.sdk.bean;

import java.io.Serializable;

/**
 * 运行时参数
 */
public class RuntimeParams implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read stored copies as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 4739630953332405059L;

    //连接超时时间，单位毫秒（ms）
    private int connectTimeout;

    //心跳包发送的间隔时间，单位毫秒（ms）
    private int heartbeatTime;

    //心跳响应超时时间，单位秒(s)
    private int heartbeatTimeout;

    //登录超时时间，单位毫秒（ms）
    private int loginTimeout;

    //发送消息包(我->服务器)但服务器段响应超时时间,单位毫秒
    private int sendMessageTimeout;

    //断网情况下重练时间，单位毫秒（ms）
    private int reconnectInterval;

    //空闲连接超时时间(超时后将断开连接)，单位秒(s)
    private int idleTime;

    //Socket可读取数据数据大小,单位(字节bytes)
    private int readBufferSize;

    /**
     * Each call builds a new object, so changing the result does not affect other callers'
     * defaults. In readable units the defaults are: connect 20 s, heartbeat every 3 min (180000
     * ms), heartbeat reply 5 s, idle 2.5 min (150 s), reconnect and send reply 30 s, login 1 min,
     * and a 2048-byte read buffer.
     */
    public static RuntimeParams getDefault() {
        RuntimeParams defRuntimeParams = new RuntimeParams();
        defRuntimeParams.setConnectTimeout(20000);
        defRuntimeParams.setHeartbeatTime(180000); // 心跳包发送的间隔时间，单位毫秒(ms)
        defRuntimeParams.setHeartbeatTimeout(5); // 心跳响应超时时间，单位秒(s)
        defRuntimeParams.setIdleTime(150); //空闲连接超时时间(超时后将断开连接)，单位秒(s)
        defRuntimeParams.setReconnectInterval(30000); //断网情况下重练时间，单位毫秒(ms)
        defRuntimeParams.setSendMessageTimeout(30000);//发送消息包后，服务器段响应超时时间,单位毫秒
        defRuntimeParams.setLoginTimeout(60000);
        defRuntimeParams.setReadBufferSize(2048);
        return defRuntimeParams;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public int getHeartbeatTimeout() {
        return heartbeatTimeout;
    }

    public void setHeartbeatTimeout(int heartbeatTimeout) {
        this.heartbeatTimeout = heartbeatTimeout;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public void setLoginTimeout(int loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    public int getSendMessageTimeout() {
        return sendMessageTimeout;
    }

    public void setSendMessageTimeout(int sendMessageTimeout) {
        this.sendMessageTimeout = sendMessageTimeout;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public void setReconnectInterval(int reconnectInterval) {
        this.reconnectInterval = reconnectInterval;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }

    public void setReadBufferSize(int readBufferSize) {
        this.readBufferSize = readBufferSize;
    }
}
