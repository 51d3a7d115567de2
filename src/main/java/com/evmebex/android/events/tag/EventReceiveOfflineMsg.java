/*
 * Stateless class with no fields and an empty constructor.
 */
package com.evmebex.android.events.tag;

/**
 * Event - 接收离线消息
 */
public class EventReceiveOfflineMsg {
    public EventReceiveOfflineMsg() {
    }

}
