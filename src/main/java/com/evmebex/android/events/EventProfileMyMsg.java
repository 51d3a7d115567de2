/*
 * Stateless class whose only member is an empty no-argument constructor.
 */
package com.evmebex.android.events;

/**
 * Event - Profile页面我的消息
 */
public class EventProfileMyMsg {
    public EventProfileMyMsg() {
    }

}
