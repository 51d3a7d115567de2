/*
 * Holds nothing; the class declares just an empty constructor.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 消息中心页面切换
 */
public class EventMessageSwitchPage {
    public EventMessageSwitchPage() {
    }
}
