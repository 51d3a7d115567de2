/*
 * Empty class; instances hold nothing beyond their own type.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 聊天连接
 */
public class EventChatConnect {
    public EventChatConnect() {
    }
}
