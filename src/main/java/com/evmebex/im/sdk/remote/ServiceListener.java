/*
 * Logs the MINA connector's service and session lifecycle events under the IMPushManager tag,
 * which helps trace connects and disconnects. It changes no state.
 */
package com.evmebex.im.sdk.remote;

import com.evmebex.android.lib.utils.LogUtils;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 连接器的服务事件日志
 */
public class ServiceListener implements IoServiceListener {

    /**
     * Shares its tag with the push manager, so these lines appear together with that log output.
     */
    private static final String TAG = "IMPushManager";

    @Override
    public void serviceActivated(IoService service) throws Exception {
        LogUtils.d(TAG, "ServiceListener--serviceActivated");
    }

    /**
     * Idle events are ignored here and produce no log line.
     */
    @Override
    public void serviceIdle(IoService service, IdleStatus idleStatus) throws Exception {
    }

    @Override
    public void serviceDeactivated(IoService service) throws Exception {
        LogUtils.d(TAG, "ServiceListener--serviceDeactivated");
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        // The remote address shows which server endpoint the session belongs to.
        LogUtils.d(TAG, "ServiceListener--sessionCreated--" + session.getRemoteAddress());
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        LogUtils.d(TAG, "ServiceListener--sessionClosed--" + session.getRemoteAddress());
    }

    @Override
    public void sessionDestroyed(IoSession session) throws Exception {
        LogUtils.d(TAG, "ServiceListener--sessionDestroyed--" + session.getRemoteAddress());
    }
}
