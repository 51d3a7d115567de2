package com.evmebex.im.sdk;

import android.content.Context;

/**
 * 推送服务绑定后的 IM 启动步骤: 创建消息管理并注册推送, 选择服务器并连接, 同步登录状态
 */
public class IMSdkHelper {

    public static void prepare(Context context) {
        IMPushManager.preparePushManager();
        IMPushManager.registerPush(context);
    }

    public static void configure(Context context, boolean bind) {
        IMPushManager.fetchServerAndConnect(context, bind);
    }

    public static void connect(Context context) {
        IMPushManager.syncLoginState(context);
    }

    public static void reconnect() {
        IMPushManager.reconnect();
    }
}
