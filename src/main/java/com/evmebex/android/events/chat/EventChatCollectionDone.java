/*
 * No fields or methods; only the class type carries meaning here.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 消息收集结束
 */
public class EventChatCollectionDone {
    public EventChatCollectionDone() {
    }
}
