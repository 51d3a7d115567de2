/*
 * Holds the IM SDK's shared string constants. They fall into three groups: action names, mostly
 * built from the ACTION_HEADER prefix; extra keys for values such as the user id, error code and
 * message, push tokens, heartbeat time and message; and the bytes that frame a socket packet
 * header. The header values describe the same layout that IMMessageUtil.fromBytes reads: four
 * length bytes, one packet type byte, one format byte, then the line separator.
 */
package com.evmebex.im.sdk.util;

public class IMConst {
    /**
     * This prefix is joined to every action below that names it. ACTION_ACTIVATE_PUSH_SERVICE
     * writes the same text out literally, so changing the prefix here does not change that action.
     */
    private static final String ACTION_HEADER = "com.evmebex.im.";
    /**
     * 绑定推送设备
     */
    public static final String ACTION_BIND_FCM_DEVICE = ACTION_HEADER + "bind_fcm_device";
    /**
     * A bind action with no push service in its name, separate from the FCM and per-service bind
     * actions around it.
     */
    public static final String ACTION_BIND_DEVICE = ACTION_HEADER + "bind_device";
    /**
     * 绑定小米设备
     */
    public static final String ACTION_BIND_XIAOMI_DEVICE = ACTION_HEADER + "bind_xiaomi_device";
    /**
     * 绑定华为设备
     */
    public static final String ACTION_BIND_HUAWEI_DEVICE = ACTION_HEADER + "bind_huawei_device";
    /**
     * 绑定魅族设备
     */
    public static final String ACTION_BIND_MEIZU_DEVICE = ACTION_HEADER + "bind_meizu_device";
    /**
     * 解绑推送设备
     */
    public static final String ACTION_UNBIND_DEVICE = ACTION_HEADER + "unbind_device";
    /**
     * 创建连接
     */
    public static final String ACTION_CREATE_CONNECTION = ACTION_HEADER + "create_connection";
    /**
     * 开启推送服务
     */
    public static final String ACTION_ACTIVATE_PUSH_SERVICE = "com.evmebex.im.activate_push_service";
    /**
     * 绑定用户设备
     */
    public static final String ACTION_BIND_USER_DEVICE = ACTION_HEADER + "bind_user_device";
    /**
     * 断开连接
     */
    public static final String ACTION_CLOSE_CONNECTION = ACTION_HEADER + "close_connection";

    /**
     * 销毁连接
     */
    public static final String ACTION_DESTORY_CONNECTION = ACTION_HEADER + "destory_connection";

    /**
     * 发送消息
     */
    public static final String ACTION_SEND_MESSAGE = ACTION_HEADER + "send_message";

    /**
     * This is the Android platform's connectivity-change broadcast action, not an SDK action. It
     * is kept without ACTION_HEADER so that it matches the broadcast the system sends.
     */
    public static final String ACTION_NETWORK_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * 消息接收
     */
    public static final String ACTION_MESSAGE_RECEIVED = ACTION_HEADER + "MESSAGE_RECEIVED";

    /**
     * Activity页面生命周期
     */
    public static final String ACTION_ACTIVITY_LIFECYCLE = ACTION_HEADER + "ACTIVITY_LIFECYCLE";
    /**
     * 心跳包
     */
    public static final String ACTION_HEART_BEAT = ACTION_HEADER + "HEART_BEAT";
    /**
     * 连接成功
     */
    public static final String ACTION_CONNECT_SUCCESSED = ACTION_HEADER + "CONNECT_SUCCESSED";
    /**
     * 连接被关闭
     */
    public static final String ACTION_CONNECTION_CLOSED = ACTION_HEADER + "CONNECTION_CLOSED";
    /**
     * 连接被销毁
     */
    public static final String ACTION_CONNECTION_DESTROYED = ACTION_HEADER + "CONNECTION_DESTROYED";
    /**
     * 未知异常
     */
    public static final String ACTION_UNKNOWN_EXCEPTION = ACTION_HEADER + "UNKNOWN_EXCEPTION";
    /**
     * 连接开始
     */
    public static final String ACTION_CONNECT_STARTED = ACTION_HEADER + "CONNECT_STARTED";
    /**
     * 登录开始
     */
    public static final String ACTION_LOGIN_STARTED = ACTION_HEADER + "LOGIN_STARTED";
    /**
     * 错误信息
     */
    public static final String ACTION_ERROR_MESSAGE = ACTION_HEADER + "ERROR_MESSAGE";
    /**
     * 连接失败
     */
    public static final String ACTION_CONNECT_FAILED = ACTION_HEADER + "CONNECT_FAILED";
    /**
     * 发送成功
     */
    public static final String ACTION_SENT_SUCCESSED = ACTION_HEADER + "SENT_SUCCESSED";
    /**
     * 发送失败
     */
    public static final String ACTION_SENT_FAILED = ACTION_HEADER + "SENT_FAILED";
    /**
     * 用户设备登录（挤下线）
     */
    public static final String KEY_DEVICE_LOGIN = "device_login";
    /**
     * 用户ID
     */
    public static final String KEY_USER_ID = "user_id";
    /**
     * 错误代码
     */
    public static final String KEY_ERROR_CODE = "error_code";
    /**
     * 错误信息
     */
    public static final String KEY_ERROR_MESSAGE = "error_message";
    /**
     * 安卓小米系统注册ID
     */
    public static final String KEY_MI_REG_ID = "mi_reg_id";
    /**
     * 异常
     */
    public static final String KEY_EXCEPTION = "exception";
    /**
     * 安卓Firebase Cloud Message注册ID
     */
    public static final String KEY_FCM_TOKEN = "fcm_token";
    /**
     * 安卓华为系统推送token
     */
    public static final String KEY_HUAWEI_TOKEN = "hw_token";
    /**
     * 安卓魅族系统推送token
     */
    public static final String KEY_MEIZU_TOKEN = "mz_token";
    /**
     * 最后一次心跳包发送时间
     */
    public static final String KEY_LAST_HEARTBEAT_TIME = "last_heartbeat_time";
    /**
     * 消息
     */
    public static final String KEY_MESSAGE = "message";
    /**
     * CR and LF end the packet header, and both encode to one byte each. That makes
     * PACKET_HEADER_LENGTH equal to 4 + 1 + 1 + 2 = 8 bytes before the body begins.
     */
    public static final byte[] LINE_SEP = "\r\n".getBytes();
    /**
     * 消息包头的长度
     */
    public static final int PACKET_HEADER_LENGTH = (4 + 1 + 1 + LINE_SEP.length);

    public static final String AT = "@";
}
