/*
 * Holds no message data; it consists of an empty constructor alone.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 接收到消息
 */
public class EventChatMessage {
    public EventChatMessage() {
    }
}
