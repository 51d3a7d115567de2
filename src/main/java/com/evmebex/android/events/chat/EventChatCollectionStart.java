/*
 * Stateless class whose single empty constructor is its only member.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 消息收集开始
 */
public class EventChatCollectionStart {
    public EventChatCollectionStart() {
    }
}
