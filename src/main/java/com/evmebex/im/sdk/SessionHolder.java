package com.evmebex.im.sdk;

import org.apache.mina.core.session.IoSession;

/**
 * 保存当前的 MINA 会话
 */
public class SessionHolder {

    private static SessionHolder instance;

    private volatile IoSession session;

    private SessionHolder() {
    }

    public synchronized static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    public IoSession getSession() {
        return session;
    }

    public void setSession(IoSession session) {
        this.session = session;
    }

    public void clearSession() {
        session = null;
    }
}
