/*
 * Field-free class with an empty no-argument constructor and nothing else.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 聊天连接断开
 */
public class EventChatConnectClosed {
    public EventChatConnectClosed() {

    }
}
