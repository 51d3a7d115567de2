/*
 * Carries no state; the class contains only an empty constructor.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 聊天连接完成
 */
public class EventChatConnectDone {
    public EventChatConnectDone() {
    }
}
