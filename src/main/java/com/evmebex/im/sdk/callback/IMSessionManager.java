/*
 * Base for a background listener that adds itself to the shared listener list as soon as it is
 * constructed and keeps the given Context for subclasses.
 */
package com.evmebex.im.sdk.callback;

import android.content.Context;

import com.evmebex.im.sdk.event.IMListener;
import com.evmebex.im.sdk.event.IMListenerManager;

/**
 * 后台消息监听: 由 IMPushManager 配置的类名创建 (构造参数 Context), 创建后即接收 IM 事件
 */
public abstract class IMSessionManager extends IMListener {

    protected Context context;

    public IMSessionManager(Context context) {
        this.context = context;
        IMListenerManager.getInstance().addListener(this);
    }
}
