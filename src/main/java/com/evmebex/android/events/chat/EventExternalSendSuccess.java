/*
 * Empty class with no fields; its constructor does nothing at all.
 */
package com.evmebex.android.events.chat;

/**
 * Event - 外部分享，发送成功
 */
public class EventExternalSendSuccess {
    public EventExternalSendSuccess() {
    }
}
