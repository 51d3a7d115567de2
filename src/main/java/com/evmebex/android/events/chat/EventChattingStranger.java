package com.evmebex.android.events.chat;

/**
 * Event - 消息中心 - 陌生人列表更新
 */
public class EventChattingStranger {
    /**
     * An empty marker; receivers reload the whole stranger list.
     */
    public EventChattingStranger() {
    }

}
