package com.evmebex.im.sdk.util;

/**
 * Enum names are the stored keys, so renaming a constant orphans values already saved under the
 * old name.
 */
public enum IMConfigKey implements ConfigKey {
    /*** 用户Id **/
    UserId,
    /*** 用户凭证 **/
    Cookie,
    /*** 设备码 **/
    DeviceCode,
    /*** 已连接 **/
    Connected,
    /*** 连接中 **/
    Connecting,
    /*** 已强制停止运行 **/
    Stopped,
    /*** 已销毁 **/
    Destroyed,
    /*** 连接冲突 **/
    Conflicted,
    /*** 运行参数 **/
    RuntimeParams,
    /*** 状态监听器所在包名 **/
    BackgroundMessageListener,
    /*** 通知类型 **/
    NotificationType,
    /*** 登录凭证类型 **/
    AuthType,
    /*** 网络访问接口创建工厂 **/
    HttpFactory,
    /*** 最后一次消息的序号 **/
    LastMessageSeq,
    /*** 已登录 **/
    LoggedIn,
    /*** 用户登录的消息序号 **/
    UserLoginMessageSeq,
    /*** 用户设备绑定数 **/
    UserDeviceBindValue,
    /*** 最后一次开启IM服务的时间 **/
    LastStartTime,
    /*** session idle time **/
    sessionIdleTime,
    /*** 用户登录的服务器地址 **/
    UserHost,
    /*** 用户登录的端口号 **/
    UserPort,
    /*** 当前使用的长连接地址 **/
    CurrentSocketHost,
    /*** 小米推送桥**/
    MiPushBridge,
    /*** FCM推送桥**/
    FcmPushBridge,
    /*** 华为推送桥**/
    HWPushBridge,
    /*** 魅族推送桥 **/
    MZPushBridge,
    /**
     * Carries no comment of its own; it is stored like any other key under its name.
     */
    IM_SERVER_KEY;

    @Override
    public String getName() {
        return name();
    }
}
