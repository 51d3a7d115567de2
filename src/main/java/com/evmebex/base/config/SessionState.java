/*
 * Holds one eagerly created instance whose fields live only in memory: every value is null until
 * set and is lost when the process ends. The getters and setters do no checks or synchronization,
 * so callers read whatever was last written.
 */
package com.evmebex.base.config;

/**
 * State of the running session that is not saved: the region sent with requests (the "token"
 * field, set to the locale), the blocked flag kept in the nickname field ("1" once the server
 * reported the user as blocked) and the user status from the system config.
 */
public class SessionState {

    private static final SessionState instance = new SessionState();

    private String token;
    private String nickname;
    private String userStatus;

    private SessionState() {
    }

    public static SessionState getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
